/*
 * Text helpers for numbers and formula lines: formatNumber writes an amount without a trailing
 * ".0" and with at most two decimals; RichLine draws one line of a parsed formula, its bold runs
 * in bold and every other node as LatexParser's plain text.
 */
package app.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.content.LatexParser
import app.content.Node
import app.content.TextRunNode
import app.theme.AppColors
import java.math.BigDecimal
import java.math.RoundingMode

fun formatNumber(value: Double): String =
    BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

@Composable
fun RichLine(line: List<*>, fontSize: TextUnit, color: Color, colors: AppColors, modifier: Modifier? = null) {
    val text = buildAnnotatedString {
        for (node in line) {
            if (node is TextRunNode && node.bold) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(node.text) }
            } else if (node is Node) {
                append(LatexParser.toPlainText(listOf(node)))
            }
        }
    }
    Text(text, modifier ?: Modifier, color = if (color == Color.Unspecified) colors.textPrimary else color, fontSize = fontSize)
}
