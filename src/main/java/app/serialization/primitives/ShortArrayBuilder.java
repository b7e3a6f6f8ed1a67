/*
 * Collects shorts in a growable buffer whose first position entries are live, and returns a trimmed
 * copy.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] buffer;
    public int position;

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
            short[] grown = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = grown;
        }
    }

    /**
     * The result is a separate array of length position, untouched by later appends.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        short[] trimmed = Arrays.copyOf(this.buffer, this.position);
        return trimmed;
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.position;
    }
}
