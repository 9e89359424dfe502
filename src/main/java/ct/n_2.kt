package ct

import android.net.Uri
import android.view.InputEvent

import androidx.work.CoroutineWorker

import cache.CacheFilter
import cache.CacheOperation
import app.cache.CacheStore

import com.pelrenor.app.db.PaywallHelper

import java.io.File

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

import observer.FileListener

import status.ConfigStatus

import app.datastore.DataStoreHolder

@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class n_2(val discriminator: Int, val receiver: Any?, val param1: Any?, val param2: Any?) {

    suspend fun invokeTask(lastResult: Any?): Any? {
        when (discriminator) {
            0 -> {
                val channel = param2 as SendChannel<Any?>
                val element = param1
                // A failed send is returned as a closed result carrying the exception instead of
                // being thrown.
                val result = runCatching { channel.send(element) }
                return if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(result.exceptionOrNull())
            }
            1 -> {
                val repository = param1 as Flow<Any?>
                val operation = param2 as ps.n_2
                val downstream = receiver as FlowCollector<Any?>
                val collector = dt.g0_2(operation, downstream)
                try {
                    repository.collect(collector)
                } catch (ex: AbortFlowException) {
                    // only an abort raised by this collector ends the collection quietly
                    if (ex.owner !== collector) {
                        throw ex
                    }
                    // Rethrow if this coroutine was cancelled while collecting, so swallowing the
                    // abort never hides a cancellation.
                    coroutineContext.ensureActive()
                }
                return Unit
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val collector = param1 as FlowCollector<Any?>
                val channelFlow = param2 as ChannelFlow<Any?>
                // capacity -3 is replaced by the buffered default (-2)
                val capacity = if (channelFlow.capacity == -3) -2 else channelFlow.capacity
                val overflow = channelFlow.onBufferOverflow
                val block = androidx.lifecycle.c_2(channelFlow, null, 4)
                val channel = Channel<Any?>(capacity, overflow)
                val context = scope.newCoroutineContext(channelFlow.context)
                val producer = ProducerCoroutine(context, channel)
                // ATOMIC start means the producer cannot be cancelled before its block begins
                // running, so the block is always entered once.
                producer.start(CoroutineStart.ATOMIC, producer, block)
                // Collection completes when the producer channel is closed.
                collector.emitAll(producer)
                return Unit
            }
            3 -> {
                val storeNode = receiver as CacheStore
                val dataStore = CacheStore.dataStore(storeNode, storeNode.context)
                val key = param1 as String
                val operation = CacheOperation(key, param2 as String, null, 0)
                return dataStore.updateData(z2.b(operation, null, 1))
            }
            4 -> {
                val controller = (receiver as t5.b).a
                controller.q(param1 as Uri, param2 as InputEvent)
                return Unit
            }
            5 -> {
                val delegate = param1 as u6.l_2
                val worker = param2 as CoroutineWorker
                val state = worker.getForegroundInfo()
                delegate.a.h(state)
                return Unit
            }
            6 -> {
                val dataStore = param2 as v2.c0_2
                val collector = receiver as FlowCollector<Any?>
                // The start state is read on the coroutine context of dataStore.c.
                val startState = withContext(dataStore.c.coroutineContext, v2.o_2(dataStore, null, 2))
                // Only a c_2 start state emits and goes on to follow updates; l0 ends the flow
                // quietly and w0_2 rethrows its stored exception.
                when (startState) {
                    is v2.c_2 -> collector.emit(startState.b)
                    is v2.h1_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is v2.w0_2 -> throw startState.b
                    is v2.l0 -> return Unit
                    is v2.v0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                // follow the cached states after the start state
                val started = dt.q_2(v2.o_2(dataStore, null, 0), dataStore.h.a)
                val filtered = dt.x_2(started, CacheFilter(2, null, 1), 1)
                val skipped = dt.x_2(filtered, androidx.lifecycle.w_2(startState, null, 2), 0)
                val mapped = dt.z0_2(skipped)
                val updates = dt.o_2(mapped, v2.p_2(dataStore, null))
                collector.emitAll(updates)
                return Unit
            }
            7 -> {
                val dataStore = param1 as v2.c0_2
                val transform = param2 as suspend (Any?) -> Any?
                val scope = receiver as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                var data = dataStore.h.b()
                // A c_2 snapshot is passed on as a v0_2 built from its a field; any other state is
                // passed unchanged.
                if (data is v2.c_2) {
                    data = v2.v0_2(data.a)
                }
                val item = v2.n0_2(transform, ack, data, scope.coroutineContext)
                val actor = dataStore.l
                val result = actor.d.trySend(item)
                // A closed channel rethrows its close cause, or ClosedSendChannelException when it
                // was closed without one.
                result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
                // Any other failed trySend, such as a full buffer, fails here with
                // IllegalStateException instead of queuing.
                check(result.isSuccess)
                // the first queued message starts the consumer
                if (actor.e.a.getAndIncrement() == 0) {
                    actor.b.launch(block = androidx.lifecycle.c_2(actor, null, 14))
                }
                // Suspends until the consumer completes ack, then returns its value or rethrows
                // its exception.
                return ack.await()
            }
            8 -> {
                val controller = receiver as ProducerScope<Any?>
                val target = param2 as File
                val listener = FileListener(7, target, controller)
                // The non-null assertion throws for a file with no parent; the canonical path
                // makes different spellings of one directory share a watcher.
                val parent = target.parentFile!!.canonicalFile.path
                // one shared observer per parent directory, started with its first listener
                synchronized(v2.u0_2.b) {
                    val watcher = v2.u0_2.c.getOrPut(parent) { v2.u0_2(parent) }
                    watcher.a += listener
                    // A size of one means this listener is the first, so watching starts only once
                    // per directory.
                    if (watcher.a.size == 1) {
                        watcher.startWatching()
                    }
                }
                val status = ConfigStatus(1, parent, listener)
                // Emit once right away so collectors get a value before any file change.
                controller.send(Unit)
                PaywallHelper.awaitClose(controller, v2.e0_2(status, 1))
                return Unit
            }
            else -> {
                val storeBinder = (receiver as DataStoreHolder).store
                val node = param1 as z2.d_2
                val sample = param2 as Long
                val operation = CacheOperation(node, sample, null, 3)
                return storeBinder.updateData(z2.b(operation, null, 1))
            }
        }
    }
}
