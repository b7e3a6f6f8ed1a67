/*
 * Encodes and decodes a single String with no conversion. DESCRIPTOR pairs kotlin.String with
 * PrimitiveKind.STRING.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class StringSerializer implements KSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveSerialDescriptor DESCRIPTOR;

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoded string is returned exactly as the decoder produced it.
        return decoder.decodeString();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        String string = (String) value;
        // A null value fails here with NullPointerException, and a non-String fails at the cast
        // with ClassCastException, before the encoder is called.
        string.getClass();
        encoder.encodeString(string);
    }

    static {
        DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE);
    }
}
