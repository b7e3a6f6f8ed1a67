/*
 * Email code check payload; consent stays false unless the caller sets it.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeRequest(
    val email: String,
    val code: String,
    val consentAccepted: Boolean = false,
)
