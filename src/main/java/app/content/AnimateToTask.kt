/*
 * Animates a float Animatable to one target value, as a coroutine body for launch.
 */
package app.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class AnimateToTask(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val target: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(target)
    }
}
