/*
 * Serializable message where every field has a default, so absent keys still decode.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SendDoneMessageDto(
    val role: String = "assistant",
    val text: String = "",
    val image: String? = null,
    val createdAt: Long = 0,
)
