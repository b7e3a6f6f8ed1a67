/*
 * Holds a radicand node list and an optional root-index list.
 */
package app.content

data class SqrtNode(val rootIndex: List<Node>?, val radicand: List<Node>) : Node {
    override fun toString(): String = "Sqrt(rootIdx=$rootIndex, radicand=$radicand)"
}
