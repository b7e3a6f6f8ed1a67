/*
 * The app's icons that the chat screen names: the attach icon and the spinning loading icon.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Autorenew
import androidx.compose.ui.graphics.vector.ImageVector

object AppIcons {
    /** The loading icon that a status row turns. */
    val Loading: ImageVector get() = Icons.Rounded.Autorenew

    fun attachFile(): ImageVector = Icons.Rounded.AttachFile
}
