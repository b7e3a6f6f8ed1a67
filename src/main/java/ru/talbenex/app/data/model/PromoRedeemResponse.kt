/*
 * Every field has a default, so an empty JSON object decodes to ok false and all other fields
 * null.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoRedeemResponse(
    val ok: Boolean = false,
    val code: String? = null,
    val amount: Double? = null,
    val unlockFeature: String? = null,
    val balance: Double? = null,
    val message: String? = null,
    val error: String? = null,
)
