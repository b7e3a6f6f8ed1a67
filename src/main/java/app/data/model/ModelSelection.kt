/*
 * The model lists and the four default model ids that ChatStateLoader settles on after sign-in.
 */
package app.data.model

import ru.talbenex.app.data.model.AiModel

data class ModelSelection(
    val textModels: List<AiModel>,
    val imageModels: List<AiModel>,
    val defaultTextModel: String,
    val defaultImageModel: String,
    val referenceEditDefaultModel: String,
    val gifDefaultModel: String,
)
