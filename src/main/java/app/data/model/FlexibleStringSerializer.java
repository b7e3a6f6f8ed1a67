/*
 * Serializer for a string value that tolerates other JSON shapes. With a JSON decoder it reads the
 * whole element and returns its primitive content; with any other decoder it reads directly
 * through decoder.w().
 */
package app.data.model;

import app.serialization.primitives.s0_2;

import g8.b0_2;
import g8.l_2;

import h8.n_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FlexibleStringSerializer implements KSerializer {
    public static final FlexibleStringSerializer INSTANCE = new FlexibleStringSerializer();
    public static final s0_2 descriptor = a.a_2.c("FlexibleString", d8.c_2.r);

    @Override
    public final Object deserialize(final Decoder decoder) {
        final n_2 jsonDecoderOrNull;
        if (decoder instanceof n_2) {
            jsonDecoderOrNull = (n_2) decoder;
        } else {
            jsonDecoderOrNull = null;
        }
        if (jsonDecoderOrNull == null) {
            return decoder.w();
        }
        final l_2 element = jsonDecoderOrNull.e0();
        String content = null;
        b0_2 primitive;
        // A non-primitive element such as an object or array, or a primitive whose a() is null,
        // decodes as the empty string instead of failing.
        if (element instanceof b0_2) {
            primitive = (b0_2) element;
        } else {
            primitive = null;
        }
        if (primitive != null) {
            content = primitive.a();
        }
        if (content != null) {
            return content;
        }
        return "";
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object obj) {
        final String str = (String) obj;
        // A null value fails here, before anything is encoded.
        str.getClass();
        encoder.n(str);
    }
}
