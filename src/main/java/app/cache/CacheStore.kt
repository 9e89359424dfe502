package app.cache

import android.content.Context
import app.tasks3.BackgroundTaskCoroutine
import coroutines.CoroutineUtils
import datastore.DataStoreImpl
import storage.ChannelNameFormatter

class CacheStore(context: Context) {
    /**
     * CacheManager passes the application context, so holding it does not keep an activity alive.
     */
    val context: Context = context

    // Preferences store backing the cache
    internal val Context.dataStore: DataStoreImpl by ChannelNameFormatter.createStore(
        "general_cache_store",
        null,
        null,
        14
    )

    companion object {
        // Stores already created, by store name
        @JvmField
        val storeRegistry = LinkedHashMap<String, CacheStore>()
    }

    /**
     * Blocks the caller until the write coroutine completes.
     */
    fun save(key: String, value: String) {
        CoroutineUtils.runBlockingDefault(
            BackgroundTaskCoroutine(
                this@CacheStore,
                key,
                value,
                null,
                3
            )
        )
    }
}
