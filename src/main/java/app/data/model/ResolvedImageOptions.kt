/*
 * The image options that ModelPresets.resolveImageOptions settles on for one request: the aspect
 * ratio, resolution and quality (null where the model offers none), the GIF and transparent
 * background flags, and the price in rubles.
 */
package app.data.model

data class ResolvedImageOptions(
    val aspectRatio: String?,
    val resolution: String?,
    val quality: String?,
    val gif: Boolean,
    val transparent: Boolean,
    val price: Double,
)
