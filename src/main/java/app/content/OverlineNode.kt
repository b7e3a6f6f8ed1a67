/*
 * Wraps a node list as one Overline node.
 */
package app.content

data class OverlineNode(val content: List<Node>) : Node {
    override fun toString(): String = "Overline(content=$content)"
}
