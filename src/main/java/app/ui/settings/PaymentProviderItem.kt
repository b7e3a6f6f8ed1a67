/*
 * Builds a composable lambda for one payment-provider row: an icon tile, a title and subtitle
 * column, and a status badge laid out in a Row. Two flags drive the row independently: selected
 * changes the tile's colors, the icon and the badge variant, while available changes the subtitle
 * text and the badge label. The providers map is read only when the provider is available.
 */
package app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ButtonVariant
import app.ui.components.StatusBadge
import app.ui.payment.ProviderIcon
import app.theme.AppColors
import ru.talbenex.app.data.model.PaymentProvidersMap

fun PaymentProviderItem(selected: Boolean, colors: AppColors, available: Boolean, providers: PaymentProvidersMap): @Composable () -> Unit = {
    val horizontalPadding = 14.dp
    val spacing = 12.dp
    Row(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile is a fixed 34dp rounded square; when selected, its border is the accent color
        // at 0.45 alpha, and otherwise it is colors.border.
        Surface(
            modifier = Modifier.size(34.dp),
            shape = RoundedCornerShape(10.dp),
            color = if (selected) colors.accentSoft else colors.surface,
            border = BorderStroke(
                1.dp,
                if (selected) colors.accent.copy(alpha = 0.45f) else colors.border
            )
        ) {
            // The selected flag is passed through so the icon can follow the tile's state.
            ProviderIcon(colors, selected)
        }
        // weight(1f) gives the text column all the width left over, which pushes the badge to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Platega",
                color = colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // Only the available branch interpolates providers.platega.maxRub, so a maxRub
            // of 15000 appears as 15000 inside that text; the other branch never reads providers.
            Text(
                text = if (available)
                    "platega.io \u00b7 \u0421\u0411\u041f, \u043a\u0430\u0440\u0442\u044b \u0438 SberPay \u00b7 \u0434\u043e ${providers.platega.maxRub} \u20bd"
                else
                    "platega.io \u00b7 \u0421\u0411\u041f \u0438 \u043a\u0430\u0440\u0442\u044b \u00b7 \u0441\u043a\u043e\u0440\u043e",
                color = colors.textSecondary,
                fontSize = 11.5.sp
            )
        }
        // The label checks unavailability first, so a row that is both selected and unavailable
        // shows the unavailable label. The variant depends only on selected, so that row still
        // gets ACCENT.
        StatusBadge(
            if (!available) "\u0421\u043a\u043e\u0440\u043e"
            else if (selected) "\u0412\u044b\u0431\u0440\u0430\u043d\u043e"
            else "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e",
            if (selected) ButtonVariant.ACCENT else ButtonVariant.DEFAULT
        )
    }
}
