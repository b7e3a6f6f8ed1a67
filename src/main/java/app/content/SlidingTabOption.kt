/*
 * Pairs a tab value with its label and optional icon.
 */
package app.content

import androidx.compose.ui.graphics.vector.ImageVector

data class SlidingTabOption(
    val value: Any?,
    val label: String,
    val icon: ImageVector?
)
