/*
 * The settings screen's tabs in page order, each with the title and icon its tab shows. The
 * order matters: SettingsTabContent picks a page's section by ordinal, and BALANCE is the page
 * the header's balance button scrolls to.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Notes
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Redeem
import androidx.compose.ui.graphics.vector.ImageVector

enum class SettingsTab(val title: String, val icon: ImageVector) {
    PROFILE("Аккаунт", Icons.Rounded.Person),
    BALANCE("Баланс", Icons.Rounded.AccountBalanceWallet),
    PROMO("Промокоды", Icons.Rounded.Redeem),
    STYLE("Стиль ИИ", Icons.Rounded.AutoAwesome),
    PROMPT("Инструкции", Icons.AutoMirrored.Rounded.Notes),
    APPEARANCE("Внешний вид", Icons.Rounded.Palette),
}
