/*
 * Both fields default to null, so either can be left out of the encoded body.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenUnregisterRequest(
    val token: String? = null,
    val `all`: Boolean? = null,
)
