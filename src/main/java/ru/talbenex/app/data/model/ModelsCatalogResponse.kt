/*
 * Serializable model catalog with a version, optional default model ids for text, image, reference
 * edit and gif use, and text and image lists that are empty when the fields are absent.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ModelsCatalogResponse(
    val version: String = "",
    val defaultTextModel: String? = null,
    val defaultImageModel: String? = null,
    val referenceEditDefaultModel: String? = null,
    val gifDefaultModel: String? = null,
    val textModels: List<AiModel> = emptyList(),
    val imageModels: List<AiModel> = emptyList()
)
