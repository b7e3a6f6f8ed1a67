/*
 * Carries email and password, both required when encoding or decoding.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
