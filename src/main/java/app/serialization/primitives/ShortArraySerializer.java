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
        short[] array = (short[]) collection;
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, PrimitiveArrayBuilder builder, boolean checkIndex) {
        ShortArrayBuilder arrayBuilder = (ShortArrayBuilder) builder;
        arrayBuilder.getClass();
        short value = decoder.decodeShortElement(getDescriptor(), index);
        // The buffer is fetched only after ensureCapacity, so any replacement array made by growth is
        // the one written.
        arrayBuilder.ensureCapacity$kotlinx_serialization_core(arrayBuilder.position + 1);
        short[] buffer = arrayBuilder.buffer;
        int position = arrayBuilder.position;
        // position is bumped after its old value is taken as the slot index.
        arrayBuilder.position = position + 1;
        buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object collection) {
        short[] array = (short[]) collection;
        array.getClass();
        ShortArrayBuilder builder = new ShortArrayBuilder();
        // The caller's array becomes the buffer directly. It is only reallocated when shorter than
        // 10: a length of 2 yields 10, and 9 yields 18.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity$kotlinx_serialization_core(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object content, int size) {
        short[] array = (short[]) content;
        encoder.getClass();
        array.getClass();
        int index = 0;
        // Writes indices 0 to size − 1 in order; a size above the array length fails with
        // ArrayIndexOutOfBoundsException.
        while (index < size) {
            short element = array[index];
            SerialDescriptor elementDescriptor = getDescriptor();
            elementDescriptor.getClass();
            encoder.encodeShortElement(elementDescriptor, index, element);
            index++;
        }
    }
}
