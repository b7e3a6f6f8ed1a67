/*
 * Maps GenerationKind to and from a string, matching loosely on input and always writing lowercase
 * names on output.
 */
package app.data.model;

import app.serialization.primitives.s0_2;

import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import p7.l_2;

public final class GenerationKindSerializer implements KSerializer {
    public static final GenerationKindSerializer INSTANCE = new GenerationKindSerializer();
    public static final s0_2 descriptor = a.a_2.c("ModelKind", d8.c_2.r);

    @Override
    public final Object deserialize(final Decoder decoder) {
        // The decoded string passes through l_2.u0 and is lowercased with Locale.ROOT, so letter
        // case never matters and the device locale has no effect; for example, "IMAGE" maps to
        // IMAGE.
        final String lowerCase = l_2.u0(decoder.w()).toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        GenerationKind generationKind = null;
        switch (lowerCase) {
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
    public final void serialize(final Encoder encoder, final Object obj) {
        String s;
        // Only IMAGE writes "image" and everything else writes "text", so decoding the output
        // returns the same kind.
        if (((GenerationKind) obj) == GenerationKind.IMAGE) {
            s = "image";
        } else {
            s = "text";
        }
        encoder.n(s);
    }
}
