/*
 * Orders lazy-layout items by the index the key map gives each item's key, compared through
 * compareValues. The mode, fixed at construction, chooses the direction.
 */
package app.sync;

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
   // 0 sorts ascending, any other value descending
   public final int mode;
   public final LazyLayoutKeyIndexMap keyIndexMap;

   public KeyComparator(LazyLayoutKeyIndexMap keyIndexMap, int mode) {
      this.mode = mode;
      this.keyIndexMap = keyIndexMap;
   }

   public final int compare(Object first, Object second) {
      switch (this.mode) {
         case 0:
            Object firstKey = ((LazyLayoutMeasuredItem) first).getKey();
            LazyLayoutKeyIndexMap keys = this.keyIndexMap;
            Object firstIndex = keys.getIndex(firstKey);
            Object secondIndex = keys.getIndex(((LazyLayoutMeasuredItem) second).getKey());
            return ComparisonsKt.compareValues((Comparable) firstIndex, (Comparable) secondIndex);
         default:
            // Descending order swaps the operands instead of negating the result: for values 1 and
            // 2 ascending calls compare(1,2) and descending calls compare(2,1).
            Object secondKey = ((LazyLayoutMeasuredItem) second).getKey();
            LazyLayoutKeyIndexMap reverseKeys = this.keyIndexMap;
            Object laterIndex = reverseKeys.getIndex(secondKey);
            Object earlierIndex = reverseKeys.getIndex(((LazyLayoutMeasuredItem) first).getKey());
            return ComparisonsKt.compareValues((Comparable) laterIndex, (Comparable) earlierIndex);
      }
   }
}
