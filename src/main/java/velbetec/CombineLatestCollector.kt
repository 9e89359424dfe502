/*
 * Combines the latest values of several flows: one CombineLaunchCollector per flow sends indexed
 * values into a shared channel, and the loop stores each flow's newest value and calls merger with
 * the whole array once every flow has emitted at least once. It returns when the channel is
 * closed.
 */
package velbetec

import at.CoroutineScope
import at.CoroutineUtils
import app.tasks3.ChannelFailure
import dt.Repository
import dt.ValueCollector
import dt.ValuesTransform
import java.util.concurrent.atomic.AtomicInteger

class CombineLatestCollector(
    val flows: Array<out Repository>,
    val merger: ValuesTransform,
    val transform: ValueCollector) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val absent = Sentinels.UNSET
        @Suppress("NAME_SHADOWING") val fns = flows
        val size = fns.size
        // With no flows nothing is launched and the function returns at once.
        if (size == 0) return

        val values = arrayOfNulls<Any?>(size)
        java.util.Arrays.fill(values, absent)

        val channel = com.facebook.appevents.i_2.a(size, 6, null)

        val latch = AtomicInteger(size)
        for (i in 0 until size) {
            CoroutineUtils.launch(scope, null, CombineLaunchCollector(fns, i, latch, channel), 3)
        }

        val seen = ByteArray(size)
        var pending = size
        var round: Byte = 0
        while (true) {
            round++
            var received: Any? = channel.receive().holder
            if (received is ChannelFailure) received = null
            // A closed channel yields null here, which ends the function.
            var update = received as IndexedValue<*>? ?: return
            // take the updates already queued, at most one per flow in each round
            while (true) {
                // A second update from the same flow within one round is still stored, but it ends
                // the batch before merging.
                val index = update.index
                val previous = values[index]
                values[index] = update.value
                // pending drops only on a flow's first value, so merging starts once all have
                // emitted.
                if (previous === absent) pending--
                if (seen[index] == round) break
                seen[index] = round
                var next: Any? = channel.tryReceive().holder
                if (next is ChannelFailure) next = null
                update = next as IndexedValue<*>? ?: break
            }
            // every flow has produced a value
            if (pending == 0) {
                merger.invoke(transform, values)
            }
        }
    }
}
