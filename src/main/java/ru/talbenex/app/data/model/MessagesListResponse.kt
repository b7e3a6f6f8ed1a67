/*
 * Messages stay untyped JsonElement values; a missing key yields an empty list.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class MessagesListResponse(
    val messages: List<JsonElement> = emptyList()
)
