/*
 * An immutable pair of an expression string and an int index, with equality and hash taken over
 * both fields.
 */
package app.content;

public final class MathTokenMatch {
    public final String expr;
    public final int nextIndex;

    public MathTokenMatch(String expr, int nextIndex) {
        this.expr = expr;
        this.nextIndex = nextIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MathTokenMatch)) {
            return false;
        }
        MathTokenMatch other = (MathTokenMatch) obj;
        // expr is compared first, so a null expr throws NullPointerException before nextIndex is
        // checked.
        return this.expr.equals(other.expr) && this.nextIndex == other.nextIndex;
    }

    @Override
    public final int hashCode() {
        // The hash is expr.hashCode() * 31 + nextIndex: for expr "x" (hash 120) and nextIndex 5 it
        // is 3725.
        return Integer.hashCode(this.nextIndex) + (this.expr.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MathTokenMatch(expr=" + this.expr + ", nextIndex=" + this.nextIndex + ")";
    }
}
