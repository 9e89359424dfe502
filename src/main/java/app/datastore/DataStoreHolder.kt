package app.datastore

import android.content.Context
import channels.ChannelNameFormatter
import app.core2.TypeSwitchHolder
import coroutines.CoroutineUtils
import datastore.DataStoreImpl
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KProperty

/**
 * The two DataStoreLambda instances supply corruption handling (kind 0) and migrations (kind 1)
 * for this store's name.
 */
class DataStoreHolder (context: Context, val name: String) {
    val localScope: ThreadLocal<Any>

    val store: DataStoreImpl

    init {
        localScope = ThreadLocal<Any>()
        // The store is resolved once, at construction, through the delegate.
        store =
            ChannelNameFormatter.dataStoreDelegate(
                name,
                TypeSwitchHolder<Any?>(DataStoreLambda(this, 0)),
                DataStoreLambda(this, 1),
                8,
            ).getValue(context, DataStoreHolder.Companion.delegates[0]) as DataStoreImpl
    }

    /**
     * Blocks the calling thread until the transform has been applied.
     */
    fun updateData(transform: Function1<Any?, Any?>) {
        CoroutineUtils.runBlocking(EmptyCoroutineContext, androidx.lifecycle.c_2(this, transform, null, 17))
    }

    companion object {
        // Property reference handed to the delegate's getValue.
        private val delegates: Array<KProperty<*>> = arrayOf(DataStoreHolder::store)
    }
}
