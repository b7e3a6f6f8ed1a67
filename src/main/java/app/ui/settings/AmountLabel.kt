/*
 * Returns a composable lambda rather than being composable itself, so the caller must invoke the
 * result inside a composition; it shows the amount as bold 14sp text, centered in a Box with 11dp
 * vertical padding.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Small label showing an amount in rubles.
 */
fun AmountLabel(amount: Int, colors: AppColors, highlighted: Boolean): @Composable () -> Unit = {
    val margin = 11.dp
    Box(
        modifier = Modifier.padding(vertical = margin),
        contentAlignment = Alignment.Center
    ) {
        // For amount 500 the text reads "500 ₽"; highlighted picks textPrimary and otherwise
        // textSecondary.
        Text(
            text = "$amount ₽",
            color = if (highlighted) colors.textPrimary else colors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
