/*
 * Reads and writes float arrays through the shared array serializer base. toBuilder opens an
 * existing array for appending, and readElement decodes one float and appends it. writeContent
 * emits the first given number of floats, each as an element at its index. empty supplies
 * a fresh zero-length array.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArraySerializer;

public final class FloatArraySerializer extends PrimitiveArraySerializer {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatSerializer.INSTANCE);

    public FloatArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object collection) {
        float[] array = (float[]) collection;
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, PrimitiveArrayBuilder builder, boolean checkIndex) {
        FloatArrayBuilder arrayBuilder = (FloatArrayBuilder) builder;
        arrayBuilder.getClass();
        float value = decoder.decodeFloatElement(getDescriptor(), index);
        // ensureCapacity runs before buffer is read, so the write goes to whichever array is current
        // after any growth.
        arrayBuilder.ensureCapacity$kotlinx_serialization_core(arrayBuilder.position + 1);
        float[] buffer = arrayBuilder.buffer;
        int position = arrayBuilder.position;
        // The post-increment stores the value at the old position, then counts it.
        arrayBuilder.position = position + 1;
        buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object collection) {
        float[] array = (float[]) collection;
        array.getClass();
        FloatArrayBuilder builder = new FloatArrayBuilder();
        // The builder starts on the caller's array itself, not a copy. ensureCapacity(10)
        // reallocates only when the length is under 10: length 3 becomes 10, and length 7 becomes
        // 14.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity$kotlinx_serialization_core(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object content, int size) {
        float[] array = (float[]) content;
        encoder.getClass();
        array.getClass();
        int index = 0;
        // size is the number of elements to write; a value above the array length throws
        // ArrayIndexOutOfBoundsException.
        while (index < size) {
            float element = array[index];
            SerialDescriptor elementDescriptor = getDescriptor();
            elementDescriptor.getClass();
            encoder.encodeFloatElement(elementDescriptor, index, element);
            index++;
        }
    }
}
