/*
 * Serializable request whose title and pinned both default to null, so either one can be set
 * alone.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PatchChatRequest(
    val title: String? = null, val pinned: Boolean? = null
)
