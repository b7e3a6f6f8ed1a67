/*
 * What StateCache keeps on disk between runs: the signed-in user's id, the chat list with the
 * messages loaded so far, and the model lists.
 */
package ru.talbenex.app.data.local

import kotlinx.serialization.Serializable
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ChatSession

@Serializable
data class LocalCacheSnapshot(
    val userId: String = "",
    val chats: List<ChatSession> = emptyList(),
    val textModels: List<AiModel> = emptyList(),
    val imageModels: List<AiModel> = emptyList(),
)
