/*
 * Collects one flow chosen by index, wrapping each value with that index in an EmitReference for
 * the shared collector.
 */
package velbetec

import at.CoroutineScope
import app.display.ChannelCallbacks
import dt.Repository
import java.util.concurrent.atomic.AtomicInteger

class CombineLaunchCollector(
    val flows: Array<out Repository>,
    val index: Int,
    val remaining: AtomicInteger,
    val collector: ChannelCallbacks) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The finally block runs on completion, failure or cancellation, so every ending collector
        // counts down.
        try {
            val flow = flows[index]
            val emitRef = EmitReference(collector, index)
            flow.collect(emitRef)
        } finally {
            // the last flow to finish closes the shared channel
            if (remaining.decrementAndGet() == 0) {
                collector.close(null)
            }
        }
    }
}
