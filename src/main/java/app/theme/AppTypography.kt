/*
 * The app's typography: Material 3's defaults, shared by the themes that name it.
 */
package app.theme

import androidx.compose.material3.Typography

object AppTypography {
    val typography = Typography()
}
