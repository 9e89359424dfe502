package app.cache

import com.pelrenor.app.db.AppContextHolder

/**
 * The app-wide holder of the general cache store: the same CacheStore that CacheManager registers
 * under "general_cache_store", opened with the application context on first use.
 */
class StoreHolder private constructor() {
    val store: CacheStore by lazy {
        synchronized(CacheStore.storeRegistry) {
            CacheStore.storeRegistry.getOrPut("general_cache_store") {
                CacheStore(AppContextHolder.instance.getContext().applicationContext)
            }
        }
    }

    companion object {
        @JvmField
        val instance = StoreHolder()
    }
}
