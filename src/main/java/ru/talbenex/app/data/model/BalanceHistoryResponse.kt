/*
 * Balance reply; missing keys default to zero balance, empty history and null providers.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BalanceHistoryResponse(
    val balance: Double = 0.0,
    val history: List<BalanceHistoryItem> = emptyList(),
    val providers: PaymentProvidersMap? = null
)
