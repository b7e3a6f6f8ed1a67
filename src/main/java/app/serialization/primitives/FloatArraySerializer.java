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
        float[] fArr = (float[]) collection;
        fArr.getClass();
        return fArr.length;
    }

    @Override
    public final void readElement(CompositeDecoder compositeDecoder, int i5, PrimitiveArrayBuilder builder, boolean checkIndex) {
        FloatArrayBuilder builder2 = (FloatArrayBuilder) builder;
        builder2.getClass();
        float o3 = compositeDecoder.decodeFloatElement(getDescriptor(), i5);
        // ensureCapacity runs before buffer is read, so the write goes to whichever array is current
        // after any growth.
        builder2.ensureCapacity$kotlinx_serialization_core(builder2.size + 1);
        float[] buffer2 = builder2.buffer;
        int size = builder2.size;
        // The post-increment stores the value at the old size, then counts it.
        builder2.size = size + 1;
        buffer2[size] = o3;
    }

    @Override
    public final Object toBuilder(Object collection) {
        float[] fArr = (float[]) collection;
        fArr.getClass();
        FloatArrayBuilder builder = new FloatArrayBuilder();
        // The builder starts on the caller's array itself, not a copy. ensureCapacity(10)
        // reallocates only when the length is under 10: length 3 becomes 10, and length 7 becomes
        // 14.
        builder.buffer = fArr;
        builder.size = fArr.length;
        builder.ensureCapacity$kotlinx_serialization_core(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object value, int i5) {
        float[] fArr = (float[]) value;
        encoder.getClass();
        fArr.getClass();
        int i6 = 0;
        // i5 is the number of elements to write; a value above the array length throws
        // ArrayIndexOutOfBoundsException.
        while (i6 < i5) {
            float f7 = fArr[i6];
            SerialDescriptor elementDescriptor = getDescriptor();
            elementDescriptor.getClass();
            encoder.encodeFloatElement(elementDescriptor, i6, f7);
            i6++;
        }
    }
}
