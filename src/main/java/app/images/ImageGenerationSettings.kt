/*
 * The image options one request is made with, as the option chips compare them: resolution holds
 * the aspect ratio ("auto", "1:1", "16:9" ...), size the resolution ("1K", "2K", "4K") and quality
 * the quality ("low", "medium", "high").
 */
package app.images

data class ImageGenerationSettings(
    val resolution: String,
    val size: String,
    val quality: String,
)
