/*
 * The model list's small icons: the mark of a model that works with photos.
 */
package app.counter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.ui.graphics.vector.ImageVector

object ModelIcons {
    fun visionIcon(): ImageVector = Icons.Rounded.PhotoCamera
}
