/*
 * Serializable registration request; the avatar may be null and consent defaults to false when
 * omitted.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterSendCodeRequest(
    val email: String,
    val username: String,
    val password: String,
    val avatar: String? = null,
    val consentAccepted: Boolean = false
) {
    /**
     * Secondary constructor skips the avatar and passes null for it to the primary constructor.
     */
    constructor(email: String, username: String, password: String, consentAccepted: Boolean) :
            this(email, username, password, null, consentAccepted)
}
