/*
 * Encodes and decodes one float, boxing it on read and accepting any Number on write. DESCRIPTOR
 * pairs the serial name kotlin.Float with PrimitiveKind.FLOAT.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class FloatSerializer implements KSerializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveSerialDescriptor DESCRIPTOR;

    @Override
    public final Object deserialize(Decoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Any Number is narrowed through floatValue, so Integer 3 writes 3.0f and Double 1e40
        // writes Infinity. A non-Number throws ClassCastException.
        encoder.encodeFloat(((Number) value).floatValue());
    }

    static {
        DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT.INSTANCE);
    }
}
