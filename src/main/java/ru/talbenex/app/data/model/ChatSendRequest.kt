/*
 * Describes one chat send request as a serializable data class that bundles the message text with
 * optional chat, model, attachment, image and streaming settings.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only text is required, and every other field has a default, so callers set just the options they
 * need.
 */
@Serializable
data class ChatSendRequest(
    val chatId: Long? = null,
    val text: String,
    val modelId: String? = null,
    val imageModelId: String? = null,
    val attachments: List<String>? = null,
    val webSearch: Boolean? = null,
    val animation: Boolean? = null,
    val transparent: Boolean? = null,
    val aspectRatio: String? = null,
    val resolution: String? = null,
    val quality: String? = null,
    val stream: Boolean = false,
    val streamMode: String? = "poll",
    val asyncImage: Boolean = false
)
