/*
 * Collects ints in a growable buffer whose first position entries are live, and returns a trimmed
 * copy.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class IntArrayBuilder extends PrimitiveArrayBuilder {
    public int[] buffer;
    public int position;

    /**
     * The target is max(request, twice the length): 5 slots asked for 6 give 10, and 0 slots asked
     * for 3 give 3.
     */
    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        int[] buffer = this.buffer;
        if (buffer.length < requiredCapacity) {
            int doubledSize = buffer.length * 2;
            if (requiredCapacity < doubledSize) {
                requiredCapacity = doubledSize;
            }
            int[] grown = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = grown;
        }
    }

    /**
     * Returns a new array holding only the live entries.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        int[] trimmed = Arrays.copyOf(this.buffer, this.position);
        return trimmed;
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.position;
    }
}
