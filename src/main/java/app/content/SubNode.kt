/*
 * Wraps a node list as one Sub node.
 */
package app.content

data class SubNode(val content: List<Node>) : Node {
    override fun toString(): String = "Sub(content=$content)"
}
