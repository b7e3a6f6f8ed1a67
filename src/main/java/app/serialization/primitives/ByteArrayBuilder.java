/*
 * Collects bytes in a growable buffer and, unlike the int, float and short builders, wraps the
 * trimmed result in a UByteArray, boxed by UByteArrays since Java cannot name UByteArray's boxing
 * method.
 */
package app.serialization.primitives;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class ByteArrayBuilder extends PrimitiveArrayBuilder {
    public byte[] buffer;
    public int position;

    /**
     * Capacity doubles unless the request is larger: 8 slots asked for 9 become 16, and asked for
     * 40 become 40.
     */
    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        byte[] buffer = this.buffer;
        if (buffer.length < requiredCapacity) {
            int doubledSize = buffer.length * 2;
            if (requiredCapacity < doubledSize) {
                requiredCapacity = doubledSize;
            }
            byte[] grown = Arrays.copyOf(buffer, requiredCapacity);
            this.buffer = grown;
        }
    }

    /**
     * The wrapped array is a fresh copy of the first position bytes.
     */
    @Override
    public final Object build$kotlinx_serialization_core() {
        byte[] trimmed = Arrays.copyOf(this.buffer, this.position);
        return UByteArraysKt.boxUByteArray(trimmed);
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.position;
    }
}
