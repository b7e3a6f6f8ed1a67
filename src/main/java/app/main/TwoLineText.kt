/*
 * A title over a smaller subtitle, in the theme's primary and secondary text colours.
 */
package app.main

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

@Composable
fun TwoLineText(title: String, subtitle: String) {
    val colors = LocalAppColors.current
    Column {
        Text(title, color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Text(subtitle, color = colors.textSecondary, fontSize = 12.sp)
    }
}
