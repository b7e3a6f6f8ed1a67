/*
 * Serializable created-chat record; id is required, title falls back to "Новый чат".
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CreatedChatDto(
    val id: Long,
    val title: String = "Новый чат",
)
