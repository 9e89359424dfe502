package app.cache

import androidx.lifecycle.w_2
import flow.FlowOps
import keys.PreferenceKeys
import preferences.CorruptionResult
import preferences.EditTransform
import preferences.PreferenceKey

// Reads the raw string stored under the key, or null when there is none.
suspend fun CacheStore.readCacheValue(key: String): String? {
    val data = context.dataStore.data
    // Suspends until the store emits its current snapshot. Gives null when the key is absent.
    return FlowOps.first(data).get(PreferenceKeys.stringKey(key))
}

// Runs the edit for the key on the store and returns the updated preferences.
suspend fun CacheStore.writeCacheKey(key: String) =
    context.dataStore.updateData(EditTransform(w_2(key, null, 1), null, 1))

// Stores the string value under the key.
suspend fun CorruptionResult.storeStringKey(key: String, value: String) {
    // Uses the same string key wrapper as readCacheValue, so reads find values written here.
    putString(PreferenceKeys.stringKey(key), value)
}

// Stores the long value under the key.
suspend fun CorruptionResult.storeLong(key: PreferenceKey<Long>, value: Long?) {
    putLong(key, value)
}
