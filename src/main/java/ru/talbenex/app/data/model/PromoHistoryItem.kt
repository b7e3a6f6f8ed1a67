/*
 * Serializable promo redemption record; redeemedAt stays an unparsed string, empty by default.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoHistoryItem(
    val id: Long = 0,
    val code: String = "",
    val amount: Double = 0.0,
    val redeemedAt: String = ""
)
