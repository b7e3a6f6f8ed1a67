/*
 * Final success event: chat id, balance, model resolution, search flag, full text, optional image.
 */
package app.api

data class Done(
    val chatId: Long,
    val balance: Double?,
    val resolvedModel: String?,
    val resolvedModelReason: String?,
    val webSearched: Boolean,
    val text: String,
    val image: String? = null,
) : StreamEvent
