/*
 * The dispose side of several DisposableEffects, chosen by kind: it undoes what the effect set up
 * with the same two objects. Kind 0 drops a window-insets accessor for a view, kinds 2 and 3
 * unregister component callbacks from the application context, kind 4 cancels a press that is
 * still shown, and any other kind (10 from the settings actions) removes a lifecycle observer from
 * its owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EffectDisposer(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            0 -> (first as WindowInsetsHolder).decrementAccessors(second as View)
            2, 3 -> (first as Context).applicationContext.unregisterComponentCallbacks(second as ComponentCallbacks)
            4 -> {
                val pressed = first as MutableState<PressInteraction.Press?>
                pressed.value?.let { press ->
                    (second as MutableInteractionSource).tryEmit(PressInteraction.Cancel(press))
                    pressed.value = null
                }
            }
            else -> (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleObserver)
        }
    }
}
