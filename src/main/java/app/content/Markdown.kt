/*
 * Markdown rendering of message text. renderTextBlock draws a text with basic markdown: **bold**
 * runs, [label](url) links and bare http(s) links, which open through the platform's URI handler.
 */
package app.content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.theme.AppColors

private val inlineMarkup = Regex("""\*\*(.+?)\*\*|\[([^\]]+)]\((https?://[^)\s]+)\)|(https?://[^\s)]+)""")

@Composable
fun renderTextBlock(text: String, colors: AppColors) {
    val styled = remember(text, colors) { inlineMarkdown(text, colors) }
    Text(styled, color = colors.textPrimary, fontSize = 15.sp, lineHeight = 22.sp)
}

private fun inlineMarkdown(text: String, colors: AppColors): AnnotatedString = buildAnnotatedString {
    val linkStyles = TextLinkStyles(SpanStyle(color = colors.link, textDecoration = TextDecoration.Underline))
    var end = 0
    for (match in inlineMarkup.findAll(text)) {
        append(text, end, match.range.first)
        val (bold, label, url, bare) = match.destructured
        when {
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            label.isNotEmpty() -> withLink(LinkAnnotation.Url(url, linkStyles)) { append(label) }
            else -> withLink(LinkAnnotation.Url(bare, linkStyles)) { append(bare) }
        }
        end = match.range.last + 1
    }
    append(text, end, text.length)
}
