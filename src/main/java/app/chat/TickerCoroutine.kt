/*
 * Returns coroutine bodies for a caller to launch: one is a per-second counter held in Compose
 * state, the other resets an animation value.
 */
package app.chat

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Resets [seconds] to zero and then increments it once per second for as long as [running] is set.
 */
internal fun tickerCoroutine(
    running: Boolean,
    seconds: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    seconds.intValue = 0
    while (running) {
        // running is a value captured once. When it is true, the loop ends only when the coroutine
        // is cancelled, which delay detects.
        delay(1000L)
        seconds.intValue = seconds.intValue + 1
    }
}

/**
 * Snaps [animatable] back to zero when [reset] is set.
 */
internal fun resetCoroutine(
    reset: Boolean,
    animatable: Animatable<Float, AnimationVector1D>
): suspend CoroutineScope.() -> Unit = {
    if (reset) {
        animatable.snapTo(0f)
    }
}
