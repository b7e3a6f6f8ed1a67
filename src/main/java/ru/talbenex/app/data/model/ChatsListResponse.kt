/*
 * Serializable chat-list response whose chats default to an empty list when absent.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatsListResponse(val chats: List<ChatDto> = emptyList())
