/*
 * Orders Item objects by the value selector.b returns for each key, compared through
 * Comparisons.compare. The mode, fixed at construction, chooses the direction.
 */
package app.sync;

import java.util.Comparator;
import model.Item;
import order.Comparisons;

public final class KeyComparator implements Comparator {
   // 0 sorts ascending, any other value descending
   public final int mode;
   public final androidx.room.r_2 selector;

   public KeyComparator(androidx.room.r_2 selector, int mode) {
      this.mode = mode;
      this.selector = selector;
   }

   public final int compare(Object first, Object second) {
      switch (this.mode) {
         case 0:
            Object firstKey = ((Item) first).key;
            androidx.room.r_2 keys = this.selector;
            Object firstValue = keys.b(firstKey);
            Object secondValue = keys.b(((Item) second).key);
            return Comparisons.compare(firstValue, secondValue);
         default:
            // Descending order swaps the operands instead of negating the result: for values 1 and
            // 2 ascending calls compare(1,2) and descending calls compare(2,1).
            Object secondKey = ((Item) second).key;
            androidx.room.r_2 reverseKeys = this.selector;
            Object laterValue = reverseKeys.b(secondKey);
            Object earlierValue = reverseKeys.b(((Item) first).key);
            return Comparisons.compare(laterValue, earlierValue);
      }
   }
}
