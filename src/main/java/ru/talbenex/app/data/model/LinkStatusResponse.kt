/*
 * Holds a decoded account-link status; every field has a default, so absent keys become false or
 * null instead of failing decoding.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkStatusResponse(
    val linked: Boolean = false,
    val fullyLinked: Boolean = false,
    val tgId: Long? = null,
    val telegramId: Long? = null,
    val maxId: Long? = null,
    val webEmail: String? = null,
    val hasMax: Boolean = false,
    val hasTg: Boolean = false,
    val hasWeb: Boolean = false
)
