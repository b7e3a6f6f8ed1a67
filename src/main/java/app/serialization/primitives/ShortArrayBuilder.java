/*
 * Collects shorts in a growable buffer whose first size entries are live, and returns a trimmed
 * copy.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] buffer;
    public int size;

    /**
     * New capacity is max(request, 2 × length): a 4-slot buffer asked for 5 grows to 8, and asked
     * for 20 grows to 20.
     */
    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        short[] buffer = this.buffer;
        if (buffer.length < requiredCapacity) {
            int doubledSize = buffer.length * 2;
            if (requiredCapacity < doubledSize) {
                requiredCapacity = doubledSize;
            }
            short[] copyOf = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = copyOf;
        }
    }

    /**
     * The result is a separate array of length size, untouched by later appends.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        short[] copyOf = Arrays.copyOf(this.buffer, this.size);
        return copyOf;
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.size;
    }
}
