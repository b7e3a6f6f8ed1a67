/*
 * Models one poll of a streamed text reply, with new text as a delta at an offset, plus an
 * optional final message or error.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to their defaults, so an absent status reads as streaming.
 */
@Serializable
data class TextStreamPollResponse(
    val status: String = "streaming",
    val jobId: String? = null,
    val chatId: Long = 0L,
    val offset: Int = 0,
    val delta: String = "",
    val thinking: Boolean = false,
    val balance: Double? = null,
    val resolvedModel: String? = null,
    val resolvedModelReason: String? = null,
    val webSearched: Boolean = false,
    val message: SendDoneMessageDto? = null,
    val error: String? = null,
)
