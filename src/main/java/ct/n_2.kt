package ct

import android.net.Uri
import android.view.InputEvent

import androidx.work.CoroutineWorker

import android.os.FileObserver
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.futures.SettableFuture
import app.cache.CacheStore
import app.cache.storeStringKey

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
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.transformWhile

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
                val operation = param2 as suspend FlowCollector<Any?>.(Any?) -> Boolean
                val downstream = receiver as FlowCollector<Any?>
                // Values go through the operation until it answers false; that ends the
                // collection quietly, while a cancellation of this coroutine still ends it
                // with CancellationException.
                downstream.emitAll(repository.transformWhile { value -> operation(this, value) })
                coroutineContext.ensureActive()
                return Unit
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val collector = param1 as FlowCollector<Any?>
                val channelFlow = param2 as ChannelFlow<Any?>
                // The producer runs the channel flow with its buffered default capacity and is
                // started atomically, so its block is always entered once; collection completes
                // when the producer channel is closed.
                collector.emitAll(channelFlow.produceImpl(scope))
                return Unit
            }
            3 -> {
                val storeNode = receiver as CacheStore
                val key = param1 as String
                val value = param2 as String
                return with(storeNode) { storeNode.context.dataStore }.edit { it.storeStringKey(key, value) }
            }
            4 -> {
                val controller = (receiver as t5.b).a
                controller.q(param1 as Uri, param2 as InputEvent)
                return Unit
            }
            5 -> {
                val future = param1 as SettableFuture<ForegroundInfo>
                val worker = param2 as CoroutineWorker
                val state = worker.getForegroundInfo()
                future.set(state)
                return Unit
            }
            6 -> {
                val dataStore = param2 as DataStore<Any?>
                val collector = receiver as FlowCollector<Any?>
                // The current data first, then every update of the store.
                collector.emitAll(dataStore.data)
                return Unit
            }
            7 -> {
                val dataStore = param1 as DataStore<Any?>
                val transform = param2 as suspend (Any?) -> Any?
                // Suspends until the store has applied the transform, then returns the new data
                // or rethrows the transform's exception.
                return dataStore.updateData { transform(it) }
            }
            8 -> {
                val controller = receiver as ProducerScope<Any?>
                val target = param2 as File
                // The non-null assertion throws for a file with no parent; the canonical path
                // makes different spellings of one directory name the same watcher.
                val parent = target.parentFile!!.canonicalFile.path
                val watcher = object : FileObserver(parent, FileObserver.MOVED_TO or FileObserver.CLOSE_WRITE) {
                    override fun onEvent(event: Int, path: String?) {
                        if (path == target.name) {
                            controller.trySend(Unit)
                        }
                    }
                }
                watcher.startWatching()
                // Emit once right away so collectors get a value before any file change.
                controller.send(Unit)
                PaywallHelper.awaitClose(controller) { watcher.stopWatching() }
                return Unit
            }
            else -> {
                val storeBinder = (receiver as DataStoreHolder).store
                val node = param1 as Preferences.Key<Long>
                val sample = param2 as Long
                return storeBinder.edit { it[node] = sample }
            }
        }
    }
}
