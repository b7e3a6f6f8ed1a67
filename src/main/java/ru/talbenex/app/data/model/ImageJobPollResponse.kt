/*
 * Holds one poll result for an image job. The status defaults to "pending" and chatId defaults to
 * 0 when the response leaves them out.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageJobPollResponse(
    val status: String = "pending",
    val jobId: String? = null,
    val chatId: Long = 0,
    val balance: Double? = null,
    val resolvedModel: String? = null,
    val resolvedModelReason: String? = null,
    val webSearched: Boolean = false,
    val message: SendDoneMessageDto? = null,
    val error: String? = null,
)
