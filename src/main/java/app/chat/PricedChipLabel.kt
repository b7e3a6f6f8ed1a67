/*
 * The label of one option chip with its price: the option, and under it the price in roubles when
 * the model's price map has one for it. The chosen option is drawn in the accent colour.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppComponents
import app.theme.AppColors

@Composable
fun PricedChipLabel(price: Double?, option: String, isSelected: Boolean, colors: AppColors) {
    Column(Modifier.padding(horizontal = 10.dp, vertical = 5.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(option, color = if (isSelected) colors.accent else colors.textPrimary, fontSize = 11.5.sp, fontWeight = FontWeight.Medium)
        if (price != null) {
            Text(AppComponents.formatRubles(price), color = colors.textSecondary, fontSize = 10.sp)
        }
    }
}
