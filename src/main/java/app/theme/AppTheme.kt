/*
 * The app's colour palette and theme. AppColors holds one palette; AppTheme picks the light or the
 * dark one from the theme setting ("light", "dark", anything else follows the system), provides it
 * through LocalAppColors and wraps the content in a MaterialTheme built from the same colours.
 * The getters carry plain JVM names so that Java code can read the colours as raw Long values.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Every colour is a constructor parameter with no default, so a palette must name all 23 of them.
 * A new field has to be added to both LightAppColors and DarkAppColors. The class is not a data
 * class, so two palettes compare equal only when they are the same instance.
 */
class AppColors(
    @get:JvmName("getBackground") val background: Color,
    @get:JvmName("getSurface") val surface: Color,
    @get:JvmName("getSurfaceVariant") val surfaceVariant: Color,
    @get:JvmName("getCard") val card: Color,
    @get:JvmName("getBorder") val border: Color,
    @get:JvmName("getDivider") val divider: Color,
    @get:JvmName("getOutline") val outline: Color,
    @get:JvmName("getOverlay") val overlay: Color,
    @get:JvmName("getAccent") val accent: Color,
    @get:JvmName("getAccentSoft") val accentSoft: Color,
    @get:JvmName("getAccentStrong") val accentStrong: Color,
    @get:JvmName("getOnAccent") val onAccent: Color,
    @get:JvmName("getTextPrimary") val textPrimary: Color,
    @get:JvmName("getTextSecondary") val textSecondary: Color,
    @get:JvmName("getTextMuted") val textMuted: Color,
    @get:JvmName("getLink") val link: Color,
    @get:JvmName("getSuccess") val success: Color,
    @get:JvmName("getDanger") val danger: Color,
    @get:JvmName("getIconColor") val iconColor: Color,
    @get:JvmName("getIconMuted") val iconMuted: Color,
    @get:JvmName("getOnSurface") val onSurface: Color,
    @get:JvmName("getOnSurfaceVariant") val onSurfaceVariant: Color,
    @get:JvmName("getHighlight") val highlight: Color,
)

/**
 * This palette is also the default that LocalAppColors returns when no AppTheme is above the
 * caller. Overlay is the only entry whose alpha byte is not FF, so it is the only translucent
 * colour.
 */
val LightAppColors = AppColors(
    background = Color(0xFFF6F7FB), surface = Color(0xFFFFFFFF), surfaceVariant = Color(0xFFEEF0F5),
    card = Color(0xFFFFFFFF), border = Color(0xFFE1E4EA), divider = Color(0xFFE6E8EE),
    outline = Color(0xFFC9CED8), overlay = Color(0x99000000), accent = Color(0xFF4F6BFF),
    accentSoft = Color(0xFFE6EBFF), accentStrong = Color(0xFF3449D6), onAccent = Color(0xFFFFFFFF),
    textPrimary = Color(0xFF15171C), textSecondary = Color(0xFF5B6270), textMuted = Color(0xFF8A909C),
    link = Color(0xFF3F5BF0), success = Color(0xFF1F9D55), danger = Color(0xFFD93A3A),
    iconColor = Color(0xFF3C4250), iconMuted = Color(0xFF9AA0AB), onSurface = Color(0xFF15171C),
    onSurfaceVariant = Color(0xFF5B6270), highlight = Color(0xFF9A5B00),
)

/**
 * This palette has the same fields as the light one and is used whenever AppTheme resolves to
 * dark. Its overlay is again the only entry with a non-opaque alpha byte.
 */
val DarkAppColors = AppColors(
    background = Color(0xFF0F1115), surface = Color(0xFF171A20), surfaceVariant = Color(0xFF1F232B),
    card = Color(0xFF1B1F26), border = Color(0xFF2A2F39), divider = Color(0xFF252A33),
    outline = Color(0xFF3A404C), overlay = Color(0xB3000000), accent = Color(0xFF7C93FF),
    accentSoft = Color(0xFF26305A), accentStrong = Color(0xFFA2B3FF), onAccent = Color(0xFF0F1115),
    textPrimary = Color(0xFFECEEF2), textSecondary = Color(0xFFA9AFBB), textMuted = Color(0xFF7D8390),
    link = Color(0xFF8FA4FF), success = Color(0xFF3CCB7F), danger = Color(0xFFFF6B6B),
    iconColor = Color(0xFFC9CDD6), iconMuted = Color(0xFF6E7480), onSurface = Color(0xFFECEEF2),
    onSurfaceVariant = Color(0xFFA9AFBB), highlight = Color(0xFFFFC46B),
)

/**
 * The local is static, so providing a new palette recomposes the whole subtree under the provider.
 * That only happens here when the dark flag flips.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

@Composable
fun AppTheme(themeMode: String, content: @Composable () -> Unit) {
    // The match is exact and case-sensitive. "dark" gives true and "light" gives false, while
    // "Dark", "system" or any other string falls to isSystemInDarkTheme().
    val dark = when (themeMode) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    // The palette and the Material scheme below are both chosen from the same dark flag, which
    // keeps LocalAppColors and MaterialTheme in step.
    val colors = if (dark) DarkAppColors else LightAppColors
    // Only seven slots of the Material scheme are filled from the palette. The others, such as
    // secondary or surfaceVariant, keep Material 3's light or dark defaults, so Material
    // components that read them will not follow AppColors.
    val scheme = if (dark) {
        darkColorScheme(primary = colors.accent, onPrimary = colors.onAccent, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, outline = colors.outline, error = colors.danger)
    } else {
        lightColorScheme(primary = colors.accent, onPrimary = colors.onAccent, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, outline = colors.outline, error = colors.danger)
    }
    // LocalAppColors is provided outside MaterialTheme, so content can read both the raw palette
    // and the Material scheme.
    CompositionLocalProvider(LocalAppColors provides colors) {
        // Typography and shapes are left at MaterialTheme's defaults.
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
