/*
 * The state the image options panel reads: the app's screen state, with the options the next image
 * request will send (ModelPresets.resolveImageOptions for the chosen image model, the chosen
 * options, GIF, transparency and the attached photos) and the amount it reserves.
 */
package app.state

import app.chat.AppUiState
import app.data.model.ModelPresets
import app.data.model.ResolvedImageOptions
import app.images.ImageGenerationSettings

typealias ImageGenerationState = AppUiState

val ImageGenerationState.resolvedImageOptions: ResolvedImageOptions
    get() = ModelPresets.resolveImageOptions(
        resolvedImageModel, imgAspectRatio, imgResolution, imgQuality, gifMode, transparentMode,
        pendingAttachments.count { it.isImage },
    )

/** The price of the next image request, which the server reserves from the balance. */
val ImageGenerationState.reserve: Double
    get() = resolvedImageOptions.price

/** The options the chips mark as chosen: the resolved ones, or the chosen ones where none resolves. */
val ImageGenerationState.imageSettings: ImageGenerationSettings
    get() = resolvedImageOptions.let {
        ImageGenerationSettings(it.aspectRatio ?: imgAspectRatio, it.resolution ?: imgResolution, it.quality ?: imgQuality)
    }
