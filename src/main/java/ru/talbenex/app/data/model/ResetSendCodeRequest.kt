/*
 * Serializable request body pairing an email address with a password.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ResetSendCodeRequest(val email: String, val password: String)
