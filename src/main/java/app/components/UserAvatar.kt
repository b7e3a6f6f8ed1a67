/*
 * The user's round avatar: the picture at avatarUrl when there is one, over the first letter of
 * the name.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.content.InitialAvatar
import app.theme.LocalAppColors

@Composable
fun UserAvatar(avatarUrl: String, name: String, size: Dp, fontSize: TextUnit) {
    val colors = LocalAppColors.current
    // Keyed on avatarUrl, so a new URL starts again from false instead of keeping the previous
    // picture's loaded flag; InitialAvatar below receives this same state object.
    val imageLoaded = remember(avatarUrl) { mutableStateOf(false) }
    // The circle clip applies to everything drawn inside the box, with accentSoft showing behind
    // it.
    Box(Modifier.size(size).clip(CircleShape).background(colors.accentSoft)) {
        // A blank avatarUrl is passed as null, so a whitespace-only URL is never handed on as an
        // address; the content is run with the current composer and 0 as its changed flags.
        InitialAvatar(avatarUrl.ifBlank { null }, name, colors, fontSize, imageLoaded).invoke(currentComposer, 0)
    }
}
