/*
 * Holds a radicand node list and an optional root-index list.
 */
package app.content

/**
 * A null rootIndex means no index was written, or the optional brackets were empty, as in
 * `\sqrt[]{x}`.
 */
data class SqrtNode(val rootIndex: List<Node>?, val radicand: List<Node>) : Node {
    override fun toString(): String = "Sqrt(rootIdx=$rootIndex, radicand=$radicand)"
}
