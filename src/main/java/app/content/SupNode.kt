/*
 * Wraps a node list as one Sup node.
 */
package app.content

data class SupNode(val content: List<Node>) : Node {
    override fun toString(): String = "Sup(content=$content)"
}
