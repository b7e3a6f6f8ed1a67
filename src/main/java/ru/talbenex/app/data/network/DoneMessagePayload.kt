/*
 * Serializable message with role, text and optional image; absent fields take the declared
 * defaults.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DoneMessagePayload(
    val role: String = "assistant",
    val text: String = "",
    val image: String? = null,
)
