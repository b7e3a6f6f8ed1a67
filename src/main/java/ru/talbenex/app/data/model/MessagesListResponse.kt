/*
 * Chat messages as the server sends them; a missing key yields an empty list.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MessagesListResponse(
    val messages: List<ApiMessageDto> = emptyList()
)
