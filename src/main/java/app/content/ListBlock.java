/*
 * An immutable Block for a list: an ordered flag, a start number and an ArrayList of items, with
 * equality and hashing over all three.
 */
package app.content;

import java.util.ArrayList;

public final class ListBlock implements Block {
    public final boolean ordered;
    public final int startNum;
    public final ArrayList items;

    public ListBlock(boolean ordered, int startNum, ArrayList items) {
        this.ordered = ordered;
        this.startNum = startNum;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The two scalar fields are compared before the item list, so a mismatch in either skips
        // the list comparison.
        if (!(obj instanceof ListBlock) || this.ordered != ((ListBlock) obj).ordered || this.startNum != ((ListBlock) obj).startNum) {
            return false;
        }
        return this.items.equals(((ListBlock) obj).items);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so ordered contributes 38161 or
        // 38347 before startNum is added and the sum is folded with 31, then the items hash is
        // added.
        return this.items.hashCode() + ((Boolean.hashCode(this.ordered) * 31 + this.startNum) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ListBlock(ordered=");
        sb.append(this.ordered);
        sb.append(", startNum=");
        sb.append(this.startNum);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }
}
