/*
 * Serializable image-model settings: allowed aspect ratios, resolutions and qualities, each with a
 * default and a price map. Every field has a default, so absent keys decode to null, zero or one.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageModelOptions(
    val aspectRatios: List<String>? = null,
    val defaultAspectRatio: String? = null,
    val resolutions: List<String>? = null,
    val defaultResolution: String? = null,
    val resolutionPrices: Map<String, Double>? = null,
    val qualities: List<String>? = null,
    val defaultQuality: String? = null,
    val qualityPrices: Map<String, Double>? = null,
    val perRefPrice: Double = 0.0,
    val gifMultiplier: Double = 1.0,
    val constraints: ImageModelConstraints? = null,
)
