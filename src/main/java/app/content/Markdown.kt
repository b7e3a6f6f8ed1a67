/*
 * Markdown for message bodies. parseMarkdown cuts a text into blocks (headings of levels 1 to 3,
 * ordered and unordered lists with their start number, quotes, fenced code, dividers, category
 * links and paragraphs); ContentLambda kind 0 draws such a list. Inside a paragraph, bold,
 * italic, inline code, [label](url) and bare http(s) links become spans of an AnnotatedString,
 * and $...$ or $$...$$ math goes through LatexParser: math that hasLayoutNode says needs no layout
 * is written as its plain text, and the rest is drawn node by node by renderFormula and
 * renderFormulaNode.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package app.content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.LocalAppColors

/** One block of a message; ParagraphBlock, QuoteBlock and ListBlock are the Java ones. */
interface Block

/** One piece of a paragraph: markdown text, or a math span (FlatNodes). */
interface NodeGroup

data class HeadingNode(val level: Int, val text: String) : Block

data class CodeNode(val text: String) : Block

/** A line that is only a link to an in-app target, written `[text](#groupId)`. */
data class CategoryNode(val text: String, val groupId: String) : Block

object DividerNode : Block

data class InlineText(val text: String) : NodeGroup

private val headingPattern = Regex("^(#{1,6})\\s+(.*)$")
private val dividerPattern = Regex("^(?:(?:\\*\\s*){3,}|(?:-\\s*){3,}|(?:_\\s*){3,})$")
private val bulletPattern = Regex("^\\s*[-*+•]\\s+(.*)$")
private val orderedPattern = Regex("^\\s*(\\d{1,9})[.)]\\s+(.*)$")
private val categoryPattern = Regex("^\\[([^\\]]+)]\\(#([^)\\s]+)\\)$")
private val linkPattern = Regex("^\\[([^\\]]+)]\\(([^)\\s]+)\\)")
private val bareLinkPattern = Regex("^https?://[^\\s)]+")

/** Cuts a message text into blocks; blank lines end paragraphs, quotes and lists. */
fun parseMarkdown(text: String): List<Block> {
    val blocks = mutableListOf<Block>()
    val lines = text.replace("\r\n", "\n").split('\n')
    val paragraph = mutableListOf<String>()
    fun flushParagraph() {
        if (paragraph.isNotEmpty()) blocks.add(ParagraphBlock(paragraph.joinToString("\n").trim()))
        paragraph.clear()
    }
    var i = 0
    while (i < lines.size) {
        val line = lines[i]
        val trimmed = line.trim()
        if (trimmed.startsWith("```")) {
            flushParagraph()
            val code = mutableListOf<String>()
            i++
            while (i < lines.size && !lines[i].trim().startsWith("```")) code.add(lines[i++])
            blocks.add(CodeNode(code.joinToString("\n")))
            i++
            continue
        }
        // A display formula spread over several lines stays one paragraph of its own.
        if (trimmed.startsWith("$$") && trimmed.indexOf("$$", 2) < 0) {
            flushParagraph()
            val math = StringBuilder(trimmed)
            i++
            while (i < lines.size) {
                math.append('\n').append(lines[i])
                if (lines[i++].contains("$$")) break
            }
            blocks.add(ParagraphBlock(math.toString().trim()))
            continue
        }
        if (trimmed.isEmpty()) {
            flushParagraph()
            i++
            continue
        }
        val heading = headingPattern.find(trimmed)
        if (heading != null) {
            flushParagraph()
            blocks.add(HeadingNode(minOf(heading.groupValues[1].length, 3), heading.groupValues[2].trim().trimEnd('#').trim()))
            i++
            continue
        }
        if (dividerPattern.matches(trimmed)) {
            flushParagraph()
            blocks.add(DividerNode)
            i++
            continue
        }
        if (trimmed.startsWith(">")) {
            flushParagraph()
            val quote = mutableListOf<String>()
            while (i < lines.size && lines[i].trim().startsWith(">")) {
                quote.add(lines[i].trim().removePrefix(">").removePrefix(" "))
                i++
            }
            blocks.add(QuoteBlock(quote.joinToString("\n").trim()))
            continue
        }
        val ordered = orderedPattern.find(line)
        if (ordered != null || bulletPattern.matches(line)) {
            flushParagraph()
            val isOrdered = ordered != null
            val start = ordered?.groupValues?.get(1)?.toInt() ?: 1
            val items = ArrayList<String>()
            while (i < lines.size) {
                val item = (if (isOrdered) orderedPattern else bulletPattern).find(lines[i])
                if (item != null) {
                    items.add(item.groupValues.last().trim())
                } else if (lines[i].isNotBlank() && lines[i].startsWith(" ") && items.isNotEmpty()) {
                    // An indented line without a marker continues the item above it.
                    items[items.lastIndex] = items.last() + "\n" + lines[i].trim()
                } else {
                    break
                }
                i++
            }
            blocks.add(ListBlock(isOrdered, start, items))
            continue
        }
        val category = categoryPattern.find(trimmed)
        if (category != null) {
            flushParagraph()
            blocks.add(CategoryNode(category.groupValues[1], category.groupValues[2]))
            i++
            continue
        }
        paragraph.add(line)
        i++
    }
    flushParagraph()
    return blocks
}

/**
 * Splits paragraph text into markdown text and math spans. `$$...$$` and `$...$` open math; a
 * single `$` followed by a space or a digit-only span such as "$5 and $10" stays text, and `\$`
 * is a literal dollar.
 */
fun splitMath(text: String): List<NodeGroup> {
    val groups = mutableListOf<NodeGroup>()
    val plain = StringBuilder()
    var i = 0
    while (i < text.length) {
        val c = text[i]
        if (c == '\\' && i + 1 < text.length && text[i + 1] == '$') {
            plain.append("\\$")
            i += 2
            continue
        }
        if (c == '$') {
            val display = text.startsWith("$$", i)
            val open = if (display) 2 else 1
            val end = if (display) text.indexOf("$$", i + 2) else text.indexOf('$', i + 1)
            val expr = if (end > i + open) text.substring(i + open, end) else null
            val inlineOk = display || (expr != null && !expr.first().isWhitespace() && !expr.last().isWhitespace() &&
                !expr.all { it.isDigit() || it == '.' || it == ',' })
            if (expr != null && expr.isNotBlank() && inlineOk) {
                if (plain.isNotEmpty()) groups.add(InlineText(plain.toString()))
                plain.setLength(0)
                groups.add(FlatNodes(LatexParser.parseNodes(0, expr.trim())))
                i = end + open
                continue
            }
        }
        plain.append(c)
        i++
    }
    if (plain.isNotEmpty()) groups.add(InlineText(plain.toString()))
    return groups
}

/**
 * Builds the styled text of the groups that need no layout: markdown spans for text, and the
 * plain text of math.
 */
fun inlineText(groups: List<NodeGroup>, colors: AppColors): AnnotatedString = buildAnnotatedString {
    for (group in groups) {
        if (group is FlatNodes) {
            @Suppress("UNCHECKED_CAST")
            append(LatexParser.toPlainText(group.nodes as List<Node>))
        } else if (group is InlineText) {
            appendMarkdown(group.text, colors)
        }
    }
}

private fun AnnotatedString.Builder.appendMarkdown(text: String, colors: AppColors) {
    var i = 0
    while (i < text.length) {
        val c = text[i]
        if (c == '\\' && i + 1 < text.length && !text[i + 1].isLetterOrDigit()) {
            append(text[i + 1])
            i += 2
            continue
        }
        if (c == '`') {
            val end = text.indexOf('`', i + 1)
            if (end > i + 1) {
                withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = colors.surfaceVariant)) {
                    append(text.substring(i + 1, end))
                }
                i = end + 1
                continue
            }
        }
        if ((c == '*' || c == '_') && text.startsWith("$c$c", i)) {
            val end = text.indexOf("$c$c", i + 2)
            if (end > i + 2) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendMarkdown(text.substring(i + 2, end), colors) }
                i = end + 2
                continue
            }
        }
        if (c == '*' || c == '_') {
            // `_` inside a word, as in snake_case, is not emphasis.
            val wordBefore = c == '_' && i > 0 && text[i - 1].isLetterOrDigit()
            val end = text.indexOf(c, i + 1)
            if (!wordBefore && end > i + 1 && !text[i + 1].isWhitespace() && !text[end - 1].isWhitespace()) {
                withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { appendMarkdown(text.substring(i + 1, end), colors) }
                i = end + 1
                continue
            }
        }
        if (c == '[') {
            val link = linkPattern.find(text.substring(i))
            if (link != null) {
                val style = TextLinkStyles(SpanStyle(color = colors.link, textDecoration = TextDecoration.Underline))
                withLink(LinkAnnotation.Url(link.groupValues[2], style)) { appendMarkdown(link.groupValues[1], colors) }
                i += link.value.length
                continue
            }
        }
        if (c == 'h' && (i == 0 || !text[i - 1].isLetterOrDigit())) {
            val url = bareLinkPattern.find(text.substring(i))?.value?.trimEnd('.', ',', ';', ':', '!', '?')
            if (url != null) {
                val style = TextLinkStyles(SpanStyle(color = colors.link, textDecoration = TextDecoration.Underline))
                withLink(LinkAnnotation.Url(url, style)) { append(url) }
                i += url.length
                continue
            }
        }
        append(c)
        i++
    }
}

/**
 * Draws one paragraph. Text and math without layout go into one Text; when a formula needs
 * layout the pieces flow in a row, the formulas drawn by renderFormula.
 */
@Composable
@JvmName("renderAnnotatedText")
fun renderAnnotatedText(
    text: String,
    colors: AppColors,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    lineHeight: TextUnit,
    modifier: Modifier = Modifier,
) {
    val groups = remember(text) { splitMath(text) }
    @Suppress("UNCHECKED_CAST")
    val needsLayout = groups.any { it is FlatNodes && LatexParser.hasLayoutNode(it.nodes as List<Node>) }
    if (!needsLayout) {
        Text(inlineText(groups, colors), modifier, color, fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
        return
    }
    // Runs of text and plain math become one Text each; formulas with layout sit between them.
    val pieces = remember(groups) {
        val result = mutableListOf<Any>()
        for (group in groups) {
            @Suppress("UNCHECKED_CAST")
            if (group is FlatNodes && LatexParser.hasLayoutNode(group.nodes as List<Node>)) {
                result.add(group)
            } else if (result.lastOrNull() is MutableList<*>) {
                @Suppress("UNCHECKED_CAST")
                (result.last() as MutableList<NodeGroup>).add(group)
            } else {
                result.add(mutableListOf(group))
            }
        }
        result
    }
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        for (piece in pieces) {
            @Suppress("UNCHECKED_CAST")
            if (piece is FlatNodes) {
                renderFormula(piece.nodes as List<Node>, color, fontSize, colors, Modifier.align(Alignment.CenterVertically))
            } else {
                Text(inlineText(piece as List<NodeGroup>, colors), Modifier.align(Alignment.CenterVertically), color, fontSize,
                    fontWeight = fontWeight, lineHeight = lineHeight)
            }
        }
    }
}

/** Draws a formula: its nodes side by side, a new line after each NewlineNode. */
@Composable
@JvmName("renderFormula")
fun renderFormula(
    nodes: List<Node>,
    color: Color,
    fontSize: TextUnit,
    colors: AppColors,
    modifier: Modifier = Modifier,
) {
    val lines = remember(nodes) {
        val result = mutableListOf(mutableListOf<Node>())
        for (node in nodes) if (node == NewlineNode) result.add(mutableListOf()) else result.last().add(node)
        result
    }
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        for (line in lines) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                for (node in line) renderFormulaNode(node, color, fontSize, colors)
            }
        }
    }
}

/** Draws one formula node by its kind. */
@Composable
@JvmName("renderFormulaNode")
fun renderFormulaNode(node: Node, color: Color, fontSize: TextUnit, colors: AppColors) {
    val shift = with(LocalDensity.current) { (fontSize * 0.4f).toDp() }
    when (node) {
        is TextRunNode -> Text(node.text, color = color, fontSize = fontSize, fontWeight = if (node.bold) FontWeight.Bold else null)
        is FractionNode -> Column(Modifier.width(IntrinsicSize.Max).padding(horizontal = 2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            renderFormula(node.numerator, color, fontSize * 0.85f, colors)
            Box(Modifier.fillMaxWidth().padding(vertical = 1.dp).height(1.dp).background(color))
            renderFormula(node.denominator, color, fontSize * 0.85f, colors)
        }
        is SqrtNode -> Row(verticalAlignment = Alignment.CenterVertically) {
            val index = node.rootIndex
            if (index != null) renderFormula(index, color, fontSize * 0.6f, colors, Modifier.offset(y = -shift))
            Text("\u221A", color = color, fontSize = fontSize * 1.15f)
            renderFormula(node.radicand, color, fontSize, colors, Modifier.overline(color).padding(top = 2.dp, end = 1.dp))
        }
        is SupNode -> renderFormula(node.content, color, fontSize * 0.7f, colors, Modifier.offset(y = -shift))
        is SubNode -> renderFormula(node.content, color, fontSize * 0.7f, colors, Modifier.offset(y = shift))
        is BoxedNode -> renderFormula(node.content, color, fontSize, colors,
            Modifier.padding(horizontal = 2.dp).border(1.dp, colors.border).padding(horizontal = 4.dp, vertical = 2.dp))
        is OverlineNode -> renderFormula(node.content, color, fontSize, colors, Modifier.overline(color).padding(top = 2.dp))
        NewlineNode -> {}
    }
}

private fun Modifier.overline(color: Color) = drawBehind {
    drawLine(color, Offset(0f, 0f), Offset(size.width, 0f), 1.dp.toPx())
}

/** A fenced code block: monospace text on surfaceVariant, scrolled sideways when too wide. */
@Composable
fun codeBlock(text: String, colors: AppColors) {
    Box(
        Modifier.fillMaxWidth().background(colors.surfaceVariant, RoundedCornerShape(10.dp))
            .border(1.dp, colors.border, RoundedCornerShape(10.dp)).horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Text(text, color = colors.textPrimary, fontSize = 13.sp, fontFamily = FontFamily.Monospace, lineHeight = 19.sp)
    }
}

/** A category link line: accent text that runs onClick; groupId is its click label. */
@Composable
fun categoryLink(text: String, groupId: String, onClick: () -> Unit) {
    Text(
        "$text ›", Modifier.clickable(onClickLabel = groupId, onClick = onClick).padding(vertical = 2.dp),
        color = LocalAppColors.current.accent, fontSize = 15.sp, fontWeight = FontWeight.Medium,
    )
}

/** Parses a markdown text and draws it with the message body of ContentLambda kind 0. */
@Composable
fun renderTextBlock(text: String, colors: AppColors) {
    val nodes = remember(text) { parseMarkdown(text) }
    ContentLambda(nodes, {}, colors).invoke(currentComposer, 0)
}
