/*
 * Serializer for a string value that tolerates other JSON shapes. With a JSON decoder it reads the
 * whole element and returns its primitive content; with any other decoder it reads directly
 * through decoder.decodeString().
 */
package app.data.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class FlexibleStringSerializer implements KSerializer {
    public static final FlexibleStringSerializer INSTANCE = new FlexibleStringSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("FlexibleString", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Object deserialize(final Decoder decoder) {
        final JsonDecoder jsonDecoderOrNull;
        if (decoder instanceof JsonDecoder) {
            jsonDecoderOrNull = (JsonDecoder) decoder;
        } else {
            jsonDecoderOrNull = null;
        }
        if (jsonDecoderOrNull == null) {
            return decoder.decodeString();
        }
        final JsonElement element = jsonDecoderOrNull.decodeJsonElement();
        String content = null;
        JsonPrimitive primitive;
        // A non-primitive element such as an object or array, or a primitive whose content is null (JSON null),
        // decodes as the empty string instead of failing.
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        } else {
            primitive = null;
        }
        if (primitive != null) {
            content = JsonElementKt.getContentOrNull(primitive);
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
    public final void serialize(final Encoder encoder, final Object value) {
        final String text = (String) value;
        // A null value fails here, before anything is encoded.
        text.getClass();
        encoder.encodeString(text);
    }
}
