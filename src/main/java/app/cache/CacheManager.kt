package app.cache

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callbacks.AnalyticsLogger
import app.callbacks.SwitchingRunnable
import app.tasks4.EventLogTask
import com.meldarex.webrtc.lib.v_2
import coroutines.CoroutineUtils
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Simple disk cache manager for application-level caching of arbitrary strings.
 * Initialize once with CacheManager.initialize(context).
 */
class CacheManager(context: Context) {
    @JvmField
    val store: CacheStore
    // Single-thread executor to serialize disk operations off the main thread
    @JvmField
    val executor: ExecutorService
    // Handler bound to the main looper
    @JvmField
    val mainHandler: Handler

    init {
        val appContext = context.applicationContext
        // One store per store name, shared through the registry
        val registry = CacheStore.storeRegistry
        // Reuses the store registered under this name, so every manager shares one CacheStore. A
        // new store is created and registered only on first use.
        var cached = registry["general_cache_store"]
        if (cached == null) {
            cached = CacheStore(appContext.applicationContext)
            registry["general_cache_store"] = cached
        }
        store = cached
        // A single thread runs queued reads and writes one at a time, in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor()
        mainHandler = Handler(Looper.getMainLooper())
    }

    companion object {
        @Volatile
        @JvmField
        var instance: CacheManager? = null

        @JvmField
        val lock = Any()

        /** initialize under the name most callers use. */
        @JvmStatic
        fun init(context: Context) {
            initialize(context)
        }

        @JvmStatic
        fun initialize(context: Context) {
            // Once set, the volatile read skips the lock. The second check under the lock keeps
            // two threads from both constructing. Later calls, even with another context, are
            // ignored.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) instance = CacheManager(context)
                }
            }
        }

        // Asynchronous put: queues a write of key -> value on the executor
        @JvmStatic
        fun putAsync(key: String?, content: String?) {
            // Before initialize, writes are dropped silently.
            val inst = instance ?: return
            if (key.isNullOrEmpty()) return
            inst.executor.execute(EventLogTask(content ?: "", key, 1))
        }

        // Synchronous put: stores the value wrapped as JSON together with the current time.
        @JvmStatic
        fun put(id: String?, string: String?) {
            val inst = instance ?: return
            if (id.isNullOrEmpty()) return
            try {
                // A null value is stored as an empty string, which getIfFresh later reports as
                // null.
                val wrapper = string ?: ""
                val wrapperJson = JSONObject().apply {
                    put("value", wrapper)
                    // Write time, which getIfFresh uses to judge age.
                    put("timestamp", System.currentTimeMillis())
                }
                inst.store.save(id, wrapperJson.toString())
            } catch (e: Exception) {
                // Failures are reported, not thrown, so the caller cannot tell that the write was
                // lost.
                AnalyticsLogger.getInstance().reportError(e)
            }
        }

        @JvmStatic
        fun putWithSuffix(key: String, suffix: String?, value: String?) {
            // A null suffix means the bare key, e.g. "user" + "_42" gives "user_42".
            put(key + (suffix ?: ""), value)
        }

        // Async put for the suffixed key; the Runnable runs directly when nothing is queued.
        @JvmStatic
        fun putAsyncThen(key: String, suffix: String?, content: String?, success: Runnable) {
            val keyConcat = key + (suffix ?: "")
            val inst = instance
            if (inst == null) {
                // The callback runs on the calling thread even though nothing was stored.
                success.run()
                return
            }
            if (keyConcat.isEmpty()) {
                success.run()
                return
            }
            inst.executor.execute(v_2(content ?: "", keyConcat, success, 22))
        }

        // Synchronous get: returns the stored value if it is non-empty and younger than
        // maxAgeMillis (any age when maxAgeMillis <= 0), otherwise null.
        @JvmStatic
        fun getIfFresh(maxAgeMillis: Long, id: String?): String? {
            val inst = instance
            if (inst != null && !id.isNullOrEmpty()) {
                try {
                    val store = inst.store
                    // Blocks the calling thread until the store read finishes.
                    val s: String? = CoroutineUtils.runBlocking(EmptyCoroutineContext) { store.readCacheValue(id) }
                    if (!s.isNullOrEmpty()) {
                        val json = JSONObject(s)
                        val value = json.optString("value", "")
                        val timestamp = json.optLong("timestamp", 0L)

                        // Example: with maxAge 60000 and a value stored at 1000, it is fresh at
                        // 60999 (59999 old) and stale at 61000. A missing timestamp reads as 0, so
                        // any positive maxAge rejects it.
                        if ((maxAgeMillis <= 0L || System.currentTimeMillis() - timestamp < maxAgeMillis) &&
                            value.isNotEmpty()
                        ) {
                            return value
                        }
                    }
                } catch (e: Exception) {
                    // Non-JSON or malformed content throws here, is reported, and yields null.
                    AnalyticsLogger.getInstance().reportError(e)
                }
            }
            return null
        }

        @JvmStatic
        fun getIfFreshSuffixed(maxAgeMillis: Long, id: String, suffix: String?): String? {
            return getIfFresh(maxAgeMillis, id + (suffix ?: ""))
        }

        // Asynchronous get: queues the lookup on the executor; without a cache the callback
        // gets null, and without a key it gets the key, straight away.
        @JvmStatic
        fun getAsync(id: String?, maxAgeMillis: Long, callBack: MessageListener2) {
            val inst = instance
            if (inst == null) {
                // Null is handed back on the calling thread, as no cached value exists.
                callBack.onMessage(null)
                return
            }
            if (id.isNullOrEmpty()) {
                callBack.onMessage(id)
                return
            }
            inst.executor.execute(
                SwitchingRunnable(
                    id,
                    callBack,
                    maxAgeMillis,
                    8
                )
            )
        }

        @JvmStatic
        fun getAsyncDefaultTtl(id: String, suffix: String?, callBack2: MessageListener2) {
            val concat2 = id + (suffix ?: "")
            // 86,400,000 ms is 24 hours.
            getAsync(concat2, 86400000L, callBack2)
        }
    }
}
