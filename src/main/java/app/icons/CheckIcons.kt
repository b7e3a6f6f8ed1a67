/*
 * The check mark of selected rows.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.ui.graphics.vector.ImageVector

object CheckIcons {
    fun checkIcon(): ImageVector = Icons.Rounded.Check
}
