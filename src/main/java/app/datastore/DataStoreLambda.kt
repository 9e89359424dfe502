/*
 * Supplies the two callbacks that DataStoreHolder needs, chosen by kind. Kind 0 logs a
 * CorruptionException with the store name and process id, then returns empty preferences so the
 * corrupt file gets replaced. Any other kind turns a Context into the migration list.
 */
package app.datastore

import android.content.Context
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import sharedprefs.SharedPreferencesMigration
import androidx.datastore.preferences.core.emptyPreferences

class DataStoreLambda(val owner: DataStoreHolder, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Only 0 is matched explicitly, so every other kind, not only 1, takes the migration
        // branch and casts p1 to Context.
        return when (kind) {
            0 -> {
                val it = p1 as CorruptionException
                // simpleName is nullable, so the tag passed to Log.w may be null.
                val tag: String? = DataStoreHolder::class.simpleName
                Log.w(
                    tag,
                    "CorruptionException in ${owner.name} DataStore running in process ${Process.myPid()}",
                    it,
                )
                emptyPreferences()
            }

            else -> {
                val context = p1 as Context
                val name: String = owner.name
                // The single SharedPreferencesMigration reuses the store's name and migrates all
                // its keys.
                listOf(SharedPreferencesMigration(context, name))
            }
        }
    }
}
