/*
 * Small pieces of settings content drawn in a palette's colours, chosen by kind: 22 is the promo
 * card's gift icon (plain content), 1 and 3 are the cancel labels of the cache and sign-out
 * dialogs (button content).
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Redeem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose

class ColoredContent(val colors: AppColors, val kind: Int) : (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any? {
    /** As plain content: the composer and the change flags. */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        draw(composer as Composer, changed as Int)
        return Unit
    }

    /** As button content: the row scope, the composer and the change flags. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        draw(composer as Composer, changed as Int)
        return Unit
    }

    /**
     * The button content as a function of three arguments only: Kotlin's cast check reads this
     * class as a two-argument function, so a cast of it to button content would fail.
     */
    val buttonContent: (Any?, Any?, Any?) -> Any? get() = { scope, composer, changed -> invoke(scope, composer, changed) }

    private fun draw(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            22 -> composer.compose {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Icon(Icons.Rounded.Redeem, null, Modifier.size(20.dp), colors.accent)
                }
            }
            else -> composer.compose { Text("Отмена", color = colors.textPrimary) }
        }
    }
}
