/*
 * Extends KSerializer with child serializers that implementers must supply, and defaults
 * type-parameter serializers to one shared empty array.
 */
package app.serialization.primitives;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public interface TypedSerializer extends KSerializer {
    default KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    KSerializer[] childSerializers();
}
