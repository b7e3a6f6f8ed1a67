/*
 * Serializable reply with the fields ok, step, email and expiresIn, each falling back to a default
 * when it is absent.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OtpSentResponse(
    val ok: Boolean = false,
    val step: String = "",
    val email: String = "",
    val expiresIn: Int = 600
)
