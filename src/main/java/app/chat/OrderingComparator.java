/*
 * Acts as a Comparator with two orderings, picked by variant. Mode 0 compares the ChatSession
 * pinned flags with the arguments swapped. Other variants compare the canonical paths of two okio
 * zip entries in argument order, through the same compareValues helper.
 */
package app.chat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import okio.internal.ZipEntry;

import ru.talbenex.app.data.model.ChatSession;

public final class OrderingComparator implements Comparator {
    public final int variant;

    public OrderingComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (variant) {
            case 0:
                // pinned sessions first
                return ComparisonsKt.compareValues(((ChatSession) second).getPinned(), ((ChatSession) first).getPinned());
            default:
                // Unlike mode 0, the arguments are not swapped here.
                return ComparisonsKt.compareValues(((ZipEntry) first).getCanonicalPath(), ((ZipEntry) second).getCanonicalPath());
        }
    }
}
