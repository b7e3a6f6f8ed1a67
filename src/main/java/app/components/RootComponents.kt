/*
 * What the root stage host draws besides the stage content: the system bar icons set to suit the
 * theme's background (the activity draws edge to edge), and the short status message shown over
 * the content.
 */
package app.components

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.theme.LocalAppColors

@Composable
fun RootDecorations() {
    val view = LocalView.current
    val lightBackground = LocalAppColors.current.background.luminance() > 0.5f
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = lightBackground
            isAppearanceLightNavigationBars = lightBackground
        }
    }
}

/** Shows [text] in a rounded bubble; a blank text shows nothing. */
@Composable
fun StatusMessage(text: String, modifier: Modifier = Modifier) {
    if (text.isBlank()) return
    val colors = LocalAppColors.current
    Surface(modifier = modifier, shape = RoundedCornerShape(14.dp), color = colors.textPrimary) {
        Text(text, Modifier.padding(horizontal = 16.dp, vertical = 10.dp), color = colors.background, fontSize = 13.sp)
    }
}
