/*
 * Serializable message with a role, text that defaults to empty, and an optional image.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiMessageDto(
    val role: String,
    val content: String = "",
    val image: String? = null,
)
