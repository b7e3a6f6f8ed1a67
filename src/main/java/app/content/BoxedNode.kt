/*
 * Wraps a list of child nodes as one Boxed node.
 */
package app.content

data class BoxedNode(val content: List<Node>) : Node {
    override fun toString(): String = "Boxed(content=$content)"
}
