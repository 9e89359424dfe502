package sharedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Moves every entry of the SharedPreferences file [name] into a preferences DataStore, once: keys
 * the store already holds keep their value, and the migrated file is emptied afterwards.
 */
class SharedPreferencesMigration(context: Context, private val name: String) : DataMigration<Preferences> {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override suspend fun shouldMigrate(currentData: Preferences): Boolean = preferences.all.isNotEmpty()

    override suspend fun migrate(currentData: Preferences): Preferences {
        val present = currentData.asMap().keys.map { it.name }.toSet()
        val result = currentData.toMutablePreferences()
        for ((key, value) in preferences.all) {
            if (key in present) {
                continue
            }
            when (value) {
                is Boolean -> result[booleanPreferencesKey(key)] = value
                is Float -> result[floatPreferencesKey(key)] = value
                is Int -> result[intPreferencesKey(key)] = value
                is Long -> result[longPreferencesKey(key)] = value
                is String -> result[stringPreferencesKey(key)] = value
                is Set<*> -> result[stringSetPreferencesKey(key)] = value.filterIsInstance<String>().toSet()
            }
        }
        return result.toPreferences()
    }

    override suspend fun cleanUp() {
        preferences.edit().clear().apply()
    }
}
