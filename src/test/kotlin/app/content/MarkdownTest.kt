/*
 * Tests three parts of the content package's markdown handling. parseMarkdown splits a reply into
 * blocks, and splitMath cuts dollar-delimited math out of a line. inlineText turns those pieces
 * into an annotated string with styles and links.
 */
package app.content

import app.theme.LightAppColors
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Test

class MarkdownTest {

    @Test
    fun blocksOfAReply() {
        val text = """
            # Title
            ## Part
            #### Deep
            Some **bold** text
            and a second line.

            3. three
            4. four
            - dot
            > quoted
            > more
            ```
            val x = 1
            ```
            ---
            [Open models](#models)
        """.trimIndent()
        // Four hashes still give level 3, and consecutive lines join into one paragraph with the
        // inline markup left in place. The ordered list keeps its first number 3, and a link to a
        // #fragment becomes a category node named by the fragment.
        assertEquals(
            listOf(
                HeadingNode(1, "Title"),
                HeadingNode(2, "Part"),
                HeadingNode(3, "Deep"),
                ParagraphBlock("Some **bold** text\nand a second line."),
                ListBlock(true, 3, arrayListOf("three", "four")),
                ListBlock(false, 1, arrayListOf("dot")),
                QuoteBlock("quoted\nmore"),
                CodeNode("val x = 1"),
                DividerNode,
                CategoryNode("Open models", "models"),
            ),
            parseMarkdown(text),
        )
    }

    @Test
    fun mathSpansBecomeLatexNodes() {
        // Only the first pair of dollars is math; the text with two prices stays one plain run.
        val groups = splitMath("So \$\\frac{a}{b}+\\sqrt{x}\$ costs \$5 and \$10")
        assertEquals(
            listOf(
                InlineText("So "),
                FlatNodes(
                    listOf(
                        FractionNode(listOf(TextRunNode("a", false)), listOf(TextRunNode("b", false))),
                        TextRunNode("+", false),
                        SqrtNode(null, listOf(TextRunNode("x", false))),
                    )
                ),
                InlineText(" costs \$5 and \$10"),
            ),
            groups,
        )
    }

    @Test
    fun inlineSpansAndPlainMath() {
        val text = inlineText(splitMath("**Bold** \$x^2\$ see [docs](https://example.org)"), LightAppColors)
        assertEquals("Bold x^(2) see docs", text.text)
        // The bold span covers exactly the four letters left once the asterisks are removed.
        assertEquals(FontWeight.Bold, text.spanStyles.single { it.start == 0 && it.end == 4 }.item.fontWeight)
        val link = text.getLinkAnnotations(0, text.length).single()
        assertEquals("https://example.org", (link.item as LinkAnnotation.Url).url)
        assertEquals("docs", text.text.substring(link.start, link.end))
    }
}
