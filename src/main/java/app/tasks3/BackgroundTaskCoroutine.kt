package app.tasks3

import androidx.datastore.preferences.core.edit
import app.cache.CacheStore
import app.cache.storeStringKey
import kotlinx.coroutines.CoroutineScope

/**
 * Store work run in a coroutine; kind 3 writes value under key in the cache store (CacheStore.save).
 */
class BackgroundTaskCoroutine(
    val store: CacheStore,
    val key: String,
    val value: String,
    val extra: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> with(store) { store.context.dataStore.edit { it.storeStringKey(key, value) } }
        }
    }
}
