/*
 * The image options one request is made with, as the option chips compare them: the aspect ratio
 * ("auto", "1:1", "16:9" ...), the resolution ("1K", "2K", "4K") and the quality ("low", "medium",
 * "high").
 */
package app.images

data class ImageGenerationSettings(
    val aspectRatio: String,
    val resolution: String,
    val quality: String,
)
