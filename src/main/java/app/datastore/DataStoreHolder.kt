/*
 * Opens a Preferences DataStore for the given name and offers a blocking update entry point. At
 * construction it invokes DataStoreLambda directly: kind 0 produces the replacement preferences
 * for the corruption handler, and kind 1 turns the application context into the migration list.
 * updateData then runs a coroutine built from this holder and the transform on the calling thread.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KProperty

class DataStoreHolder (context: Context, val name: String) {
    val localScope: ThreadLocal<Any>

    val store: DataStore<Preferences>

    init {
        localScope = ThreadLocal<Any>()
        // The store is resolved once, at construction: the file preferencesDataStore(name) uses,
        // files/datastore/<name>.preferences_pb, with the corruption handler and migrations.
        val appContext = context.applicationContext ?: context
        // Both lambdas receive this holder before store is assigned, which works because they read
        // only owner.name, already set by the constructor parameter.
        store =
            PreferenceDataStoreFactory.create(
                ReplaceFileCorruptionHandler { DataStoreLambda(this, 0)(it) as Preferences },
                DataStoreLambda(this, 1)(appContext) as List<DataMigration<Preferences>>,
            ) { File(appContext.filesDir, "datastore/$name.preferences_pb") }
    }

    fun updateData(transform: Function1<Any?, Any?>) {
        // runBlocking keeps the caller waiting until that coroutine completes.
        runBlocking(EmptyCoroutineContext, androidx.lifecycle.c_2(this, transform, null, 17))
    }

    companion object {
        // Property reference of the store.
        private val delegates: Array<KProperty<*>> = arrayOf(DataStoreHolder::store)
    }
}
