/*
 * Serializable record nesting a DoneMessagePayload; absent fields decode to defaults: chatId zero,
 * nullable fields null, webSearched false.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DonePayload(
    val chatId: Long = 0L,
    val balance: Double? = null,
    val resolvedModel: String? = null,
    val resolvedModelReason: String? = null,
    val webSearched: Boolean = false,
    val message: DoneMessagePayload = DoneMessagePayload(),
)
