/*
 * Shared pieces of the app's UI that other files call by name.
 */
package app.content

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

object AppComponents {
    /** The spring-free fade used by the shared panels. */
    @JvmField
    val animationSpec: AnimationSpec<Float> = tween(durationMillis = 220)
}
