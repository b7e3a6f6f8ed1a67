/*
 * Checks that LatexParser turns fractions and roots into layout nodes and everything else into
 * text runs, and how toPlainText flattens them.
 */
package app.content

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LatexParserTest {

    @Test
    fun fractionAndRootBecomeNodesAndPlainText() {
        val nodes = LatexParser.parseNodes(0, "\\frac{a+b}{2}+\\sqrt[3]{x}")
        assertEquals(
            listOf(
                FractionNode(listOf(TextRunNode("a+b", false)), listOf(TextRunNode("2", false))),
                TextRunNode("+", false),
                SqrtNode(listOf(TextRunNode("3", false)), listOf(TextRunNode("x", false))),
            ),
            nodes,
        )
        assertTrue(LatexParser.hasLayoutNode(nodes))
        // Plain text wraps the fraction parts and the root body in parentheses and puts the index
        // before the root sign.
        assertEquals("(a+b)/2+3\u221A(x)", LatexParser.toPlainText(nodes))
    }

    @Test
    fun powersAndSymbols() {
        val nodes = LatexParser.parseNodes(0, "x^{2}_i \\cdot \\alpha^\\circ")
        assertEquals("x^(2)_(i)·α°", LatexParser.toPlainText(nodes).replace(" ", ""))
        // A comparison symbol on its own yields no layout node.
        assertFalse(LatexParser.hasLayoutNode(LatexParser.parseNodes(0, "a \\le b")))
    }
}
