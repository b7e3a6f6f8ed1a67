/*
 * Holds one serializable chat message and derives which attached images to use, preferring the
 * list field over the two single-image fields.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val id: String,
    val role: String,
    val text: String,
    val image: String? = null,
    /** Одна вложенная картинка. */
    val attachImage: String? = null,
    /** Несколько вложенных картинок. Если пусто — используется [attachImage]. */
    val attachImages: List<String> = emptyList(),
    val modelId: String? = null,
    val resolvedModel: String? = null,
    val resolvedReason: String? = null,
    val webSearched: Boolean = false,
    val pending: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /** Итоговый список вложений: непустые attachImages, иначе attachImage или image. */
    val resolvedAttachImages: List<String>
        get() {
            // Blanks are dropped first, so a list holding only blanks falls through to the single
            // fields.
            val multi = attachImages.filter { it.isNotBlank() }
            if (multi.isNotEmpty()) return multi
            // A blank attachImage counts as absent, letting image take over.
            val legacy = attachImage?.takeIf { it.isNotBlank() }
                ?: image?.takeIf { it.isNotBlank() }
            // Empty when no field holds a non-blank value.
            return legacy?.let { listOf(it) } ?: emptyList()
        }
}
