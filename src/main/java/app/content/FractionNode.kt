/*
 * Holds a fraction: the numerator and denominator are each a node list.
 */
package app.content

data class FractionNode(val numerator: List<Node>, val denominator: List<Node>) : Node {
    override fun toString(): String = "Fraction(num=$numerator, den=$denominator)"
}
