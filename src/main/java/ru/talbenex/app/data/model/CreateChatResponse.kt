/*
 * Serializable create-chat response wrapping the created chat, which decoding requires.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateChatResponse(
    val chat: CreatedChatDto,
)
