package extras

/** The shared extras with no entries. */
class DefaultExtras private constructor() : BaseExtras() {
    companion object {
        @JvmField
        val INSTANCE = DefaultExtras()
    }
}
