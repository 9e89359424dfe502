package androidx.lifecycle

import androidx.datastore.preferences.core.Preferences
import app.datastore.DataStoreHolder
import kotlin.coroutines.Continuation

/**
 * Suspending blocks built as c_2(captured..., completion, kind): each kind is one block and runs
 * on the receiver it is started with.
 */
class c_2(val a: Any?, val b: Any?, val completion: Continuation<*>?, val kind: Int) : suspend (Any?) -> Unit {
    constructor(a: Any?, completion: Continuation<*>?, kind: Int) : this(a, null, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            17 -> {
                // DataStoreHolder.updateData: applies the transform to the stored preferences.
                val holder = a as DataStoreHolder
                val transform = b as Function1<Any?, Any?>
                holder.store.updateData { prefs -> transform(prefs) as Preferences }
            }

            else -> throw IllegalArgumentException("no block for kind $kind")
        }
    }
}
