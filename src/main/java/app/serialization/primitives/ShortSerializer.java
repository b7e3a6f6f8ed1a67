/*
 * Encodes and decodes one short, boxing on read and narrowing any Number on write. DESCRIPTOR
 * pairs kotlin.Short with PrimitiveKind.SHORT.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveSerialDescriptor DESCRIPTOR;

    @Override
    public final Object deserialize(Decoder decoder) {
        return Short.valueOf(decoder.decodeShort());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // shortValue keeps the low 16 bits, so Integer 70000 writes 4464 and 32768 writes -32768.
        encoder.encodeShort(((Number) value).shortValue());
    }

    static {
        DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT.INSTANCE);
    }
}
