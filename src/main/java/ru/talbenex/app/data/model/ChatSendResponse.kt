/*
 * Holds the reply to sending a chat message: pending job ids, chat id, balance and the finished
 * message.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode without error.
 */
@Serializable
data class ChatSendResponse(
    val pending: Boolean = false,
    val jobId: String? = null,
    val streamPending: Boolean = false,
    val streamJobId: String? = null,
    val chatId: Long = 0,
    val userText: String? = null,
    val balance: Double? = null,
    val resolvedModel: String? = null,
    val resolvedModelReason: String? = null,
    val webSearched: Boolean = false,
    val isImage: Boolean = false,
    val hasRef: Boolean = false,
    val message: SendDoneMessageDto = SendDoneMessageDto(),
)
