/*
 * Holds one run of text plus its bold flag.
 */
package app.content

data class TextRunNode(val text: String, val bold: Boolean) : Node {
    override fun toString(): String = "TextRun(text=$text, bold=$bold)"
}
