package app.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.tasks3.BackgroundTaskCoroutine
import java.io.File
import kotlinx.coroutines.runBlocking

class CacheStore(context: Context) {
    /**
     * CacheManager passes the application context, so holding it does not keep an activity alive.
     */
    val context: Context = context

    // Preferences store backing the cache
    // One DataStore per CacheStore; CacheManager keeps one CacheStore per name. The file is the
    // one preferencesDataStore("general_cache_store") uses: files/datastore/<name>.preferences_pb.
    private val store: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(produceFile = {
            File(context.applicationContext.filesDir, "datastore/general_cache_store.preferences_pb")
        })
    }
    internal val Context.dataStore: DataStore<Preferences>
        get() = store

    companion object {
        // Stores already created, by store name
        @JvmField
        val storeRegistry = LinkedHashMap<String, CacheStore>()
    }

    /**
     * Blocks the caller until the write coroutine completes.
     */
    fun save(key: String, value: String) {
        runBlocking(
            block = BackgroundTaskCoroutine(
                this@CacheStore,
                key,
                value,
                null,
                3
            )
        )
    }
}
