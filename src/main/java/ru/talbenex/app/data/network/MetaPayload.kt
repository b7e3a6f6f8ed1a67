/*
 * Serializable record of a meta event: the chat id, the user's text as the server took it, the
 * resolved model and reason and the web search flag; absent fields decode to their defaults.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class MetaPayload(
    val chatId: Long = 0L,
    val userText: String? = null,
    val resolvedModel: String? = null,
    val resolvedModelReason: String? = null,
    val webSearched: Boolean = false,
)
