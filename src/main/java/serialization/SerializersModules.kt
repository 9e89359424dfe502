/*
 * Holds one shared empty serializers module in a static field.
 */
package serialization

import modules.EmptySerializersModule

abstract class SerializersModules {
    companion object {
        @JvmField
        val serializersModule : EmptySerializersModule = EmptySerializersModule()
    }
}
