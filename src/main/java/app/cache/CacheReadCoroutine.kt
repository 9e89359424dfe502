package app.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

// Reads the raw string stored under the key, or null when there is none.
suspend fun CacheStore.readCacheValue(key: String): String? {
    val data = context.dataStore.data
    // Suspends until the store emits its current snapshot. Gives null when the key is absent.
    return data.first()[stringPreferencesKey(key)]
}

// Runs the edit for the key on the store (its value is removed) and returns the updated
// preferences.
suspend fun CacheStore.writeCacheKey(key: String) =
    context.dataStore.edit { it.remove(stringPreferencesKey(key)) }

// Stores the string value under the key.
suspend fun MutablePreferences.storeStringKey(key: String, value: String) {
    // Uses the same string key wrapper as readCacheValue, so reads find values written here.
    this[stringPreferencesKey(key)] = value
}

// Stores the long value under the key.
suspend fun MutablePreferences.storeLong(key: Preferences.Key<Long>, value: Long?) {
    // A null value removes the key.
    if (value == null) remove(key) else this[key] = value
}
