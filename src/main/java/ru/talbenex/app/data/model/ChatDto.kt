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
)
