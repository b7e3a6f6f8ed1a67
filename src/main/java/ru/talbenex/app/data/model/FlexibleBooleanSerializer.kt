/*
 * Decodes a boolean flag leniently from JSON and always writes it back as a plain boolean. It
 * tries a real boolean first, then a number that fits an Int, then trimmed text, so unrecognised
 * values give false instead of an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.talbenex.app.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.longOrNull

// Accepts JSON booleans, integers and their string forms ("1"/"0", "true"/"false" in any case).
object FlexibleBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleBoolean", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        // Other formats have no element to inspect, so they fall back to their own boolean
        // decoding.
        val jsonDecoder = decoder as? JsonDecoder ?: return decoder.decodeBoolean()
        // Objects and arrays are not primitives, so they decode as false.
        val primitive = jsonDecoder.decodeJsonElement() as? JsonPrimitive ?: return false
        primitive.booleanOrNull?.let { return it }
        val longValue = try {
            primitive.longOrNull
        } catch (e: JsonDecodingException) {
            null
        }
        // Only values that fit into an Int count as numeric flags
        val numericFlag = longValue?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()
        // Any non-zero Int is true, so 2 or -1 give true. An out-of-range number such as
        // 5000000000 skips this step and then matches none of the texts, so it gives false.
        numericFlag?.let { return it != 0 }
        val text = primitive.content.trim()
        return when {
            text == "1" || text.equals("true", ignoreCase = true) -> true
            text == "0" || text.equals("false", ignoreCase = true) -> false
            else -> false
        }
    }

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
