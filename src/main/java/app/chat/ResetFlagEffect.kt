/*
 * Switches a boolean state off 1.5 seconds after the effect starts. Both variants do the same
 * thing, and nothing happens if the flag is already false at launch.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResetFlagEffect(
    val enabledState: MutableState<Boolean>,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // The flag is checked only once, before the delay, so it is set to false even if
                // something else changes it during the wait.
                if (enabledState.value) {
                    delay(1500)
                    enabledState.value = false
                }
            }
            else -> {
                if (enabledState.value) {
                    delay(1500)
                    enabledState.value = false
                }
            }
        }
    }
}
