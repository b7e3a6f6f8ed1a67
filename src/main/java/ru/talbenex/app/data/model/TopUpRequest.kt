/*
 * Serializable top-up payload; return address and provider use defaults when omitted.
 */
package ru.talbenex.app.data.model

import app.api.ApiClient
import kotlinx.serialization.Serializable

@Serializable
data class TopUpRequest(
    val amount: Int,
    val returnUrl: String = ApiClient.baseUrl("https://app.example") + "/chat/",
    val provider: String = "yookassa",
)
