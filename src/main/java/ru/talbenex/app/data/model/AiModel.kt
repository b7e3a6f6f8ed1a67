/*
 * Describes one selectable generation model as a serializable record, where only id and name are
 * required. The defaults let JSON missing other fields still decode, and kind is read and written
 * through a custom serializer.
 */
package ru.talbenex.app.data.model

import app.data.model.GenerationKind
import app.data.model.GenerationKindSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AiModel(
    val id: String,
    val name: String,
    val desc: String = "",
    val provider: String = "",
    @Serializable(with = GenerationKindSerializer::class)
    val kind: GenerationKind = GenerationKind.TEXT,
    val price: Double = 0.0,
    val priceLabel: String = "",
    val vision: Boolean = true,
    val badge: String? = null,
    val backendId: String? = null,
    val supportsRef: Boolean = false,
    val requiresRef: Boolean = false,
    val minRefs: Int = 0,
    val maxRefs: Int = 0,
    val supportsGif: Boolean = false,
    val supportsTransparent: Boolean = false,
    val imageOptions: ImageModelOptions? = null,
    val free: Boolean = false,
) {
    /**
     * Returns a copy that differs only in kind, leaving this instance unchanged.
     */
    fun withKind(kind: GenerationKind): AiModel = copy(kind = kind)
}
