/*
 * Holds the one code string, serialized by kotlinx.serialization as a request body.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoRedeemRequest(
    val code: String,
)
