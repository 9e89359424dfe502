package extras

/** A map of extras keyed by ExtraKey. */
abstract class BaseExtras {
    @JvmField
    val extras: MutableMap<ExtraKey<*>, Any?> = LinkedHashMap()
}
