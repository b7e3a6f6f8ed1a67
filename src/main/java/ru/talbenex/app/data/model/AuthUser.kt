/*
 * Serializable user profile in which missing string fields decode as empty and the JSON key
 * avatar_url maps to avatarUrl.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthUser(
    val id: String = "",
    val username: String = "",
    val email: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
)
