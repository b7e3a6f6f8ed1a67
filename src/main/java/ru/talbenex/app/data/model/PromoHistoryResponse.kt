/*
 * Serializable list of promo redemptions, empty when the items key is absent.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoHistoryResponse(
    val items: List<PromoHistoryItem> = emptyList()
)
