/*
 * Serializable pair of provider entries. Absent fields fall back to built-in PaymentProviderInfo
 * values, and platega is unavailable by default.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentProvidersMap(
    val yookassa: PaymentProviderInfo = PaymentProviderInfo(
        50000, true
    ), val platega: PaymentProviderInfo = PaymentProviderInfo(
        10000, false
    )
)
