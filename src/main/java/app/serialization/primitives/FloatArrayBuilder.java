/*
 * Collects floats in a growable buffer whose first position entries are live, and returns a copy
 * trimmed to that size.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class FloatArrayBuilder extends PrimitiveArrayBuilder {
    public float[] buffer;
    public int position;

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
            float[] grown = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = grown;
        }
    }

    /**
     * Copies exactly position entries, so later appends never change an array already returned.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        float[] trimmed = Arrays.copyOf(this.buffer, this.position);
        return trimmed;
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.position;
    }
}
