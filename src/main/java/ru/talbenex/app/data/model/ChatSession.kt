/*
 * Stores one chat's metadata and messages as a serializable record.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * A missing updatedAt takes the current clock time when decoded or constructed.
 */
@Serializable
data class ChatSession(
    val id: String,
    val title: String,
    val pinned: Boolean = false,
    val modelId: String = "auto",
    val updatedAt: Long = System.currentTimeMillis(),
    val serverUpdatedAt: String = "",
    val msgCount: Int = 0,
    val loaded: Boolean = true,
    val messages: List<ChatMessage> = emptyList(),
)
