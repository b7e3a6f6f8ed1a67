/*
 * One cookie as PersistentCookieJar stores it, encrypted, in preferences.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class StoredCookie(
    val name: String,
    val value: String,
    val expiresAt: Long,
    val domain: String,
    val path: String,
    val secure: Boolean,
    val httpOnly: Boolean,
    val hostOnly: Boolean,
)
