package androidx.lifecycle

import app.cache.CacheStore
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Suspending blocks built as b(captured, completion, kind): each kind is one block.
 */
class b(val a: Any?, val completion: Continuation<*>?, val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                // Opens the cache store by reading it once, so later reads find it loaded.
                val store = a as CacheStore
                with(store) { store.context.dataStore }.data.first()
            }

            else -> throw IllegalArgumentException("no block for kind $kind")
        }
    }
}
