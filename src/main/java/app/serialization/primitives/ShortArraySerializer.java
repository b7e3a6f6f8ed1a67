/*
 * Reads and writes short arrays through the shared array serializer base. toBuilder wraps an
 * existing array for appending, readElement appends one decoded short, and writeContent emits a
 * prefix of the array, each value as an element at its index.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArraySerializer;

public final class ShortArraySerializer extends PrimitiveArraySerializer {
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortSerializer.INSTANCE);

    public ShortArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object collection) {
        short[] sArr = (short[]) collection;
        sArr.getClass();
        return sArr.length;
    }

    @Override
    public final void readElement(CompositeDecoder compositeDecoder, int i5, PrimitiveArrayBuilder builder, boolean checkIndex) {
        ShortArrayBuilder builder2 = (ShortArrayBuilder) builder;
        builder2.getClass();
        short l7 = compositeDecoder.decodeShortElement(getDescriptor(), i5);
        // The buffer is fetched only after ensureCapacity, so any replacement array made by growth is
        // the one written.
        builder2.ensureCapacity$kotlinx_serialization_core(builder2.size + 1);
        short[] buffer2 = builder2.buffer;
        int size = builder2.size;
        // size is bumped after its old value is taken as the slot index.
        builder2.size = size + 1;
        buffer2[size] = l7;
    }

    @Override
    public final Object toBuilder(Object collection) {
        short[] sArr = (short[]) collection;
        sArr.getClass();
        ShortArrayBuilder builder = new ShortArrayBuilder();
        // The caller's array becomes the buffer directly. It is only reallocated when shorter than
        // 10: a length of 2 yields 10, and 9 yields 18.
        builder.buffer = sArr;
        builder.size = sArr.length;
        builder.ensureCapacity$kotlinx_serialization_core(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object value, int i5) {
        short[] sArr = (short[]) value;
        encoder.getClass();
        sArr.getClass();
        int i6 = 0;
        // Writes indices 0 to i5 − 1 in order; an i5 above the array length fails with
        // ArrayIndexOutOfBoundsException.
        while (i6 < i5) {
            short s7 = sArr[i6];
            SerialDescriptor elementDescriptor = getDescriptor();
            elementDescriptor.getClass();
            encoder.encodeShortElement(elementDescriptor, i6, s7);
            i6++;
        }
    }
}
