/*
 * Stream metadata: chat id, echoed user text, resolved model and search flag.
 */
package app.api

data class Meta(
    val chatId: Long,
    val userText: String?,
    val resolvedModel: String?,
    val resolvedModelReason: String?,
    val webSearched: Boolean,
) : StreamEvent
