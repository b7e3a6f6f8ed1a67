/*
 * A provider row's status label: the shared tag in the variant's tint.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.content.AppComponents
import app.content.ButtonVariant

@Composable
fun StatusBadge(text: String, variant: ButtonVariant) {
    AppComponents.renderTag(text, variant)
}
