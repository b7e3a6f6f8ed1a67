/*
 * The icon in the Platega provider tile: the fast payments (QR) mark, in the accent colour while
 * the provider is selected.
 */
package app.ui.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun ProviderIcon(colors: AppColors, selected: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(Icons.Rounded.QrCode2, null, Modifier.size(18.dp), if (selected) colors.accent else colors.textSecondary)
    }
}
