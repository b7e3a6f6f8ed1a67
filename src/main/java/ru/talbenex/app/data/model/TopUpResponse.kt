/*
 * Top-up reply; absent keys decode to defaults, leaving ok false and strings empty.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TopUpResponse(
    val ok: Boolean = false,
    val provider: String = "yookassa",
    val paymentId: String = "",
    val confirmationUrl: String = "",
)
