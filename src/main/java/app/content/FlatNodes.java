/*
 * A NodeGroup wrapping a plain list of nodes. Equality and hash delegate to the list, so two
 * instances holding equal lists in the same order compare equal.
 */
package app.content;

import java.util.List;

public final class FlatNodes implements NodeGroup {
    public final List nodes;

    public FlatNodes(List nodes) {
        this.nodes = nodes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FlatNodes) && this.nodes.equals(((FlatNodes) obj).nodes);
    }

    @Override
    public final int hashCode() {
        return this.nodes.hashCode();
    }

    @Override
    public final String toString() {
        return "Flat(nodes=" + this.nodes + ")";
    }
}
