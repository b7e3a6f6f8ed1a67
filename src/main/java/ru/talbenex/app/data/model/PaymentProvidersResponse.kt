/*
 * Serializable reply holding an ok flag and a providers map, both defaulted.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentProvidersResponse(
    val ok: Boolean = false,
    val providers: PaymentProvidersMap = PaymentProvidersMap()
)
