/*
 * Builds a bit mask sized to a descriptor's element count, with bits at or beyond that count set
 * from the start. Up to 64 elements fit in lowBits; beyond that, highBits holds the rest. The
 * readIfAbsent callback is only stored.
 */
package app.serialization.primitives;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerializerBitMask {
    public static final long[] EMPTY_BITS = new long[0];

    public final SerialDescriptor descriptor;
    public final Function2 readIfAbsent;

    public long lowBits;
    public final long[] highBits;

    public SerializerBitMask(SerialDescriptor descriptor, Function2 readIfAbsent) {
        descriptor.getClass();
        this.descriptor = descriptor;
        this.readIfAbsent = readIfAbsent;

        int elementCount = descriptor.getElementsCount();
        // Bits beyond the element count start out set.
        if (elementCount <= 64) {
            // Java masks long shift counts to six bits, so -1L << 64 would stay -1L; that is why
            // exactly 64 elements needs the explicit 0.
            this.lowBits = (elementCount == 64) ? 0 : (-1L << elementCount);
            this.highBits = EMPTY_BITS;
            return;
        }

        // For 70 elements this gives one extra long, with remainder 6, so that word is -1L << 6.
        long[] highBits = new long[(elementCount - 1) >>> 6];
        int remainder = elementCount & 0x3F;
        if (remainder != 0)
            highBits[highBits.length - 1] = (-1L << remainder);

        this.highBits = highBits;
        this.lowBits = 0L;
    }
}
