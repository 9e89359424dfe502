package modules

/** A serializers module with nothing registered in it. */
class EmptySerializersModule
