/*
 * Collects floats in a growable buffer whose first size entries are live, and returns a copy
 * trimmed to that size.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class FloatArrayBuilder extends PrimitiveArrayBuilder {
    public float[] buffer;
    public int size;

    /**
     * Grows to the larger of the request and twice the current length: length 10 with request 11
     * gives 20, and length 0 with request 1 gives 1.
     */
    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        float[] buffer = this.buffer;
        if (buffer.length < requiredCapacity) {
            int doubledSize = buffer.length * 2;
            if (requiredCapacity < doubledSize) {
                requiredCapacity = doubledSize;
            }
            float[] copyOf = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = copyOf;
        }
    }

    /**
     * Copies exactly size entries, so later appends never change an array already returned.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        float[] copyOf = Arrays.copyOf(this.buffer, this.size);
        return copyOf;
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.size;
    }
}
