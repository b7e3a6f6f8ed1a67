/*
 * Acts as a Comparator with two orderings, picked by variant. Mode 0 compares the ChatSession
 * pinned flags with the arguments swapped. Other variants compare the a field of two x8.g_2 values
 * in argument order, through the same n4.h_2.i helper.
 */
package app.chat;

import java.util.Comparator;

import ru.talbenex.app.data.model.ChatSession;

public final class OrderingComparator implements Comparator {
    public final int variant;

    public OrderingComparator(int i) {
        variant = i;
    }

    @Override
    public final int compare(Object t, Object t2) {
        switch (variant) {
            case 0:
                // pinned sessions first
                return n4.h_2.i(((ChatSession) t2).pinned, ((ChatSession) t).pinned);
            default:
                // Unlike mode 0, the arguments are not swapped here.
                return n4.h_2.i(((x8.g_2) t).a, ((x8.g_2) t2).a);
        }
    }
}
