/*
 * Maps GenerationKind to and from a string, matching loosely on input and always writing lowercase
 * names on output.
 */
package app.data.model;

import java.util.Locale;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class GenerationKindSerializer implements KSerializer<GenerationKind> {
    public static final GenerationKindSerializer INSTANCE = new GenerationKindSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("ModelKind", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final GenerationKind deserialize(final Decoder decoder) {
        // The decoded string is trimmed and is lowercased with Locale.ROOT, so letter
        // case never matters and the device locale has no effect; for example, "IMAGE" maps to
        // IMAGE.
        final String name = StringsKt.trim((CharSequence) decoder.decodeString()).toString().toLowerCase(Locale.ROOT);
        name.getClass();
        GenerationKind generationKind = null;
        switch (name) {
            case "text": {
                generationKind = GenerationKind.TEXT;
                break;
            }
            case "image": {
                generationKind = GenerationKind.IMAGE;
                break;
            }
        }
        // Anything unrecognised, such as "video", falls back to TEXT rather than failing.
        if (generationKind == null) {
            return GenerationKind.TEXT;
        }
        return generationKind;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final GenerationKind kind) {
        String name;
        // Only IMAGE writes "image" and everything else writes "text", so decoding the output
        // returns the same kind.
        if (kind == GenerationKind.IMAGE) {
            name = "image";
        } else {
            name = "text";
        }
        encoder.encodeString(name);
    }
}
