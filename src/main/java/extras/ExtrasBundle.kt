package extras

class ExtrasBundle : BaseExtras {

    // The argument is ignored; the bundle starts from the default extras.
    constructor(mask: Int) : this(DefaultExtras.INSTANCE)

    /**
     * Copies every entry of the given extras in; a later putExtra with the same key replaces it.
     */
    constructor(initialExtras: BaseExtras) {
        extras.putAll(initialExtras.extras)
    }

    fun getExtra(key: ExtraKey<*>): Any? = extras.get(key)

    fun putExtra(key: ExtraKey<*>, value: Any?) {
        extras.put(key, value)
    }

}
