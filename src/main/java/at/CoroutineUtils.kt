package at

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Bridges from plain threads to coroutines. */
object CoroutineUtils {
    /** Runs [block] and blocks the calling thread until it returns. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(EmptyCoroutineContext, block)
}
