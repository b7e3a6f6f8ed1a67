/*
 * Serializable chat summary in which only id is required; snake_case JSON keys map through
 * SerialName, and absent fields fall back to their defaults.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatDto(
    @SerialName("id") val id: Long,
    val title: String = "Новый чат",
    @Serializable(with = FlexibleBooleanSerializer::class) val pinned: Boolean = false,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("msg_count") val msgCount: Int = 0
) {
    /**
     * The chat as the app lists it: server fields from this DTO, and the messages, their loaded
     * flag and the model of the local session with the same id, if any.
     */
    fun toChatSession(local: ChatSession?): ChatSession = ChatSession(
        id = id.toString(),
        title = title,
        pinned = pinned,
        modelId = local?.modelId ?: "auto",
        serverUpdatedAt = updatedAt.orEmpty(),
        msgCount = msgCount,
        loaded = local?.loaded == true && local.serverUpdatedAt == updatedAt.orEmpty(),
        messages = local?.messages.orEmpty(),
    )
}
