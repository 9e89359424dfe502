/*
 * Wraps one object, `target`, and implements many unrelated callback interfaces on its behalf.
 * Each override or helper casts `target` to the one type that callback needs, then forwards to
 * that object or changes its state. A given instance therefore serves only the methods that match
 * what it was built with; any other method fails at the cast with ClassCastException. The
 * constructors either take the object directly or build it: from a numeric kind, from an
 * audio-attribute source, or from a config object that they first fill with required keys. Most
 * methods are independent, except where they meet through shared fields of the wrapped object,
 * such as the parser state read by both element handlers.
 */
package app.delegate

import app.dispatch.p0_2
import app.dispatch.u0_2
import app.dispatch.z0_2
import android.app.ActivityManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.handlers.CacheErrorMapper
import app.handlers.ResponseConsumer
import app.pricing.ResultMapper
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AppDialogs
import app.callbacks.AnalyticsLogger
import app.callbacks.OAuthCallback
import app.callbacks2.c0_2
import app.callbacks2.ScreenInputListener
import app.callbacks2.n0_2
import app.camera.f_2
import app.camera.x_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.g0_2
import com.google.android.gms.common.api.internal.zabu
import com.google.android.gms.common.internal.service.zab
import com.google.android.gms.common.internal.service.zaj
import com.google.android.gms.common.internal.service.zaq
import com.google.android.gms.internal.base.zac
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.pelrenor.app.feature_sign_in.VerifyEmailActivity
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.network.ServerRequestException
import com.pelrenor.app.network.ServerSideApi
import com.nimbusds.jose.shaded.gson.JsonIOException
import com.samsung.android.sdk.iap.lib.activity.PaymentActivity
import gh.h_2
import esim.EsimActivationViewModel
import esim.StatusMessage
import app.ui.input.ActionRunnable
import app.cache.CacheManager
import jq.l_2
import androidx.core.view.OnApplyWindowInsetsListener as z
import androidx.core.view.WindowInsetsCompat as z1
import l2.m_2
import app.contacts2.MainHandlerHolder
import okhttp3.ResponseBody
import op.UpgradeProductsCallback
import org.json.JSONObject
import verifycode.CacheFutureCallback as FutureCompleter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.priredex.FreeAdsPaywallTracker as RevenueTracker
import app.rates.RatesObserver
import app.verification.ManagedNumberResponse as RevenueParser
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

/**
 * Every listed interface is served by the same `target`, so the caller must pick an instance whose
 * wrapped object matches the callback being registered.
 */
class DelegateAdapter : n0_2, MenuItemHoverListener, ScreenInputListener, MediaViewListener, zabu,
    Callback<ResponseBody>, OAuthCallback, RatesObserver, p0_2,
    androidx.viewbinding.ViewBinding, l_2, m_2, org.chromium.net.c_2, RemoteCall<zab, Void>,
    ResponseErrorHandler, z, wq.a_2, yj.b, esim.EsimCallback {
    /**
     * Never reassigned after construction; every method below reads it through an unchecked cast.
     */
    @JvmField
    val target: Any?

    /**
     * Constructor để wrap bất kỳ target object nào
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Wraps target for the case given by kind. 15: the pending eSIM list looked up for the
     * order id of an EsimActivationViewModel (onSuccess / onError).
     */
    constructor(target: Any?, kind: Int) : this(target)

    /**
     * The pending list: the first row whose key (its order id) equals the view model's activation
     * code (the order id) is loaded as its order and status 1 posted; no such row, or an order that
     * fails to load, posts an error.
     */
    override fun onSuccess(items: ArrayList<*>?) {
        // Only rows of type DataSub are expected. A null entry is skipped, but a non-null entry of
        // another type makes the cast throw.
        val viewModel = target as EsimActivationViewModel
        val code = viewModel.activationCode
        if (items != null && code != null) {
            for (item in items) {
                val sub = item as products.DataSub? ?: continue
                if (code == sub.key) {
                    // Status 1 with an empty message is posted only when the matching row's order
                    // loads; this is the one success exit.
                    if (viewModel.loadOrder(code)) {
                        viewModel.errors.postValue(StatusMessage(1, ""))
                        return
                    }
                    // Leaving the loop here means only the first row with a matching key is tried,
                    // even if later rows share the key.
                    break
                }
            }
        }
        // Reached for a null list, a null activation code, no matching row, or a failed load; all
        // four post the same empty error.
        viewModel.postError("")
    }

    /**
     * The exception is not used; a null message is posted as an empty string, so observers never
     * see null.
     */
    override fun onError(error: String?, exception: Exception?) {
        (target as EsimActivationViewModel).postError(error ?: "")
    }

    /**
     * Constructor để tạo instance mới dựa trên loại đích.
     */
    constructor(kind: Int) : this(createTargetForKind(kind)) {
        // Only kind 1 produces a `b1.a0_2`, so only that kind gets the default keys written by
        // applyTargetConfig.
        if (kind == 1) {
            applyTargetConfig(target as b1.a0_2)
        }
    }

    /**
     * Constructor để rebind một a0_2 cụ thể.
     */
    constructor(config: b1.a0_2) {
        target = config
        applyTargetConfig(config)
    }

    /**
     * Field a becomes the content type, b the flags and c the usage. Fields d and e are applied
     * only when the level read from `cf.g0_2.a` reaches 29 and 32 respectively; for example, at 30
     * only d is applied.
     */
    constructor(builderSource: dd.e_2) {
        // Xây dựng AudioAttributes.Builder tương thích với API cơ bản.
        val builder: AudioAttributes.Builder = AudioAttributes.Builder()
            .setContentType(builderSource.a)
            .setFlags(builderSource.b)
            .setUsage(builderSource.c)

        // Áp dụng cấu hình lựa chọn cho API cụ thể.
        val sdkInt = cf.g0_2.a
        if (sdkInt >= 29) {
            dd.c_2.a(builder, builderSource.d)
        }

        if (sdkInt >= 32) {
            dd.d_2.a(builder, builderSource.e)
        }

        // Xây dựng và lưu trữ đối tượng AudioAttributes đã cấu hình
        this.target = builder.build()
    }

    // Cấu hình lại các khóa mặc định trên a0_2 được cung cấp
    private fun applyTargetConfig(config: b1.a0_2) {
        // Reading a key that is absent may throw IllegalArgumentException, which is treated here
        // the same as a null value.
        var existingTargetClass: Class<*>? = null
        try {
            existingTargetClass = config.j(f1.e_2.m9) as Class<*>?
        } catch (ignored: IllegalArgumentException) {
            // Bỏ qua, có thể nó không có
        }
        // A key already bound to any class other than `a1.c0_2` is rejected rather than
        // overwritten; an absent key or `a1.c0_2` itself passes.
        if (existingTargetClass != null && existingTargetClass != a1.c0_2::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for " + this + ": " + existingTargetClass
            )
        }
        // Written unconditionally, so a second call on the same config leaves the same class in
        // place.
        config.k(f1.e_2.m9, a1.c0_2::class.java)
        var existingProviderKey: Any? = null
        try {
            existingProviderKey = config.j(f1.e_2.l9)
        } catch (ignored: IllegalArgumentException) {
            // Bỏ qua
        }
        // An existing provider key is kept. Only a missing one gets the canonical class name, a
        // dash and a random UUID, so two configs set up here never share a generated key.
        if (existingProviderKey == null) {
            val defaultKey = a1.c0_2::class.java.canonicalName + "-" + UUID.randomUUID() // Khóa duy nhất
            config.k(f1.e_2.l9, defaultKey)
        }
    }

    // --- Các phương thức Trợ giúp ---
    companion object {
        // --- Triển khai Singleton ---
        @JvmField
        @Volatile
        var instance: DelegateAdapter? = null

        @JvmStatic
        val sharedInstance: DelegateAdapter
            get() {
                // Kind 0 falls to the default branch of createTargetForKind, so the shared
                // instance wraps the analytics logger singleton.
                if (instance == null) {
                    synchronized(DelegateAdapter::class.java) {
                        if (instance == null) {
                            instance = DelegateAdapter(0)
                        }
                    }
                }
                return instance!!
            }

        /**
         * Parse danh sách các sản phẩm upgrade từ phản hồi JSON.
         */
        @JvmStatic
        fun parseProducts(json: JSONObject): ArrayList<AddonProduct?> {
            // The list is always non-null; every rejection path returns it empty rather than
            // throwing.
            val result = ArrayList<AddonProduct?>()
            val resultStr = json.optString("result", "")
            val products = json.optJSONArray("products")

            // The result text is matched case-insensitively, so "SUCCESS" also passes; a missing
            // or empty products array yields an empty list.
            if (!"success".equals(resultStr, ignoreCase = true) ||
                products == null || products.length() == 0
            ) {
                return result
            }

            // Non-object entries and entries with an empty or missing id are skipped. For example,
            // the array [{"id":"a","price":4.99},{"price":1}] yields one product, "a", and caches
            // 4.99 for it.
            for (i in 0..<products.length()) {
                val product = products.optJSONObject(i) ?: continue
                val id = product.optString("id", "")
                if (id.isEmpty()) continue
                // optDouble falls back to 0.0 for a missing or non-numeric price, and the `> 0`
                // test below then skips caching, as it does for negative prices.
                val price = product.optDouble("price", 0.0)
                if (price > 0) {
                    SubscriptionPlan.cachePrice(id, price)
                }
                // Lưu giá gốc nếu có
                val originalPrice = product.optDouble("original_price", 0.0)
                // The original price goes into a separate promo cache, independent of whether a
                // current price was cached.
                if (originalPrice > 0) {
                    SubscriptionPlan.promoPriceCache.put(id, originalPrice)
                }
                result.add(AddonProduct(id, null))
            }
            return result
        }

        /** A declared field made accessible, for library state that has no public accessor. */
        private fun privateField(owner: Class<*>, name: String): java.lang.reflect.Field =
            owner.getDeclaredField(name).apply { isAccessible = true }

        // --- Logic tạo target cốt lõi ---
        private fun createTargetForKind(kind: Int): Any {
            // Kinds not listed, including 0, all share the logger singleton. Kind 16's empty list
            // suits findProviderForClass and kind 25's map suits getCachedValue, which cast to
            // exactly those types.
            when (kind) {
                1 -> return b1.a0_2.d() // Trả về instance mới của a0_2
                3 -> return hj.d_2(4)
                12 -> return x_2(10)
                16 -> return ArrayList<Any>() // Trả về danh sách mới (ArrayList)
                25 -> return ConcurrentHashMap<Any, Any>(
                    16
                ) // Trả về ConcurrentMap mới
                20 -> return f_2(1)
                else -> return AnalyticsLogger.getInstance() // Trả về Singleton Logger
            }
        }
    }

    /**
     * Returns false, leaving the view untouched, when the behavior refuses to dismiss it.
     * Otherwise the view is moved one full width sideways, made fully transparent, and handed to
     * the listener.
     */
    override fun A(view: View): Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            // The value is 1 for right-to-left layouts and 0 otherwise; it only serves to pick the
            // slide direction below.
            val directionMultiplier =
                if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else 0
            // swipeDirection and listener are package-private in the library, so they are read reflectively.
            val dragEdge = privateField(SwipeDismissBehavior::class.java, "swipeDirection").getInt(swipeDismissBehavior)
            val distance: Int
            // The view slides left when swipeDirection is 0 in an RTL layout or 1 in an LTR
            // layout, and right in every other case. For example, a 300-pixel-wide LTR view with
            // swipeDirection 1 is offset by -300.
            if ((dragEdge == 0 && directionMultiplier != 0) || (dragEdge == 1 && directionMultiplier == 0)) {
                distance = -view.width
            } else {
                distance = view.width
            }
            view.offsetLeftAndRight(distance)
            view.alpha = 0.0f
            // A listener that is not this adapter type is ignored, so dismissal still succeeds
            // without hideView being called.
            val listener: DelegateAdapter? = privateField(SwipeDismissBehavior::class.java, "listener").get(swipeDismissBehavior) as? DelegateAdapter
            if (listener != null) {
                listener.hideView(view)
            }
            return true
        }
        return false
    }

    /**
     * Clearing the input keeps the previously stored text and only posts an empty error.
     */
    override fun onInputCleared() {
        val viewModel = target as EsimActivationViewModel
        viewModel.postError("")
    }

    /**
     * This and the other failure callbacks finish the tracker with true; only handleRevenue passes
     * false. The exception and error type are not read.
     */
    override fun handleErrorCode(e: Exception?, errorType: Int) {
        RevenueTracker.finish(target as RevenueTracker, true)
    }

    /**
     * Text made only of spaces or control characters is not stored, so the previous input
     * survives. An empty error is posted in every case.
     */
    override fun onInputChanged(filterText: String) {
        val viewModel = target as EsimActivationViewModel
        if (!filterText.trim { it <= ' ' }.isEmpty()) {
            viewModel.inputText = filterText
        }
        viewModel.postError("")
    }

    /**
     * Lock m also guards F and u, so these three callbacks never interleave their updates of j, k,
     * l and i. The unlock in finally runs even if l() throws.
     */
    override fun E(result: ConnectionResult) {
        val client: g0_2 = target as g0_2
        client.m.lock()
        try {
            client.j = result
            client.l()
        } finally {
            client.m.unlock()
        }
    }

    /**
     * Either the suspension is reported to e and j and k are kept, or the state is cleared and the
     * call goes to b; both paths run under the same lock.
     */
    override fun F(cause: Int, wasLost: Boolean) {
        val client: g0_2 = target as g0_2
        val lock = client.m
        lock.lock()
        try {
            // The first path applies only while l is false and k exists with z() true; l then
            // becomes true, so a second suspension takes the clearing path.
            if (!client.l) {
                val pendingResult = client.k
                if (pendingResult != null && pendingResult.z()) {
                    client.l = true
                    client.e.onConnectionSuspended(cause)
                    return
                }
            }
            // The return inside try above still releases the lock through finally.
            client.l = false
            client.b.F(cause, wasLost)
            client.k = null
            client.j = null
        } finally {
            lock.unlock()
        }
    }

    /**
     * Only enabling is forwarded; a false flag leaves the wrapped object unchanged.
     */
    fun onFlagChanged(flag: Int, enabled: Boolean) {
        val inputsFlag = target as f_2

        if (enabled) {
            inputsFlag.a(flag)
        }
    }

    /**
     * Handles binary elements by id. Ids 161 and 163 are processed in stages, with progress kept
     * in parser field G; every other id reads its whole content in one call, and an unknown id
     * throws ParserException.
     */
    @Throws(ParserException::class)
    fun parseBlockElement(id: Int, contentSize: Int, input: hd.l_2) {
        val parser = target as nd.c_2
        val binaryParser = parser.b
        val tracks = parser.c
        val scratch = parser.i
        val blockHeader = parser.g

        if (id == 161 || id == 163) {
            if (parser.G == 0) {
                parser.M = binaryParser.b(input, false, true, 8)
                    .toInt()
                parser.N = binaryParser.c
                parser.I = -9223372036854775807L
                parser.G = 1
                blockHeader.D(0)
            }

            // With no track for number M, the content after the track number (contentSize minus N)
            // is passed to q and G returns to 0, so the next block starts afresh.
            val track = tracks.get(parser.M) as nd.b?
            if (track == null) {
                input.q(contentSize - parser.N)
                parser.G = 0
                return
            }

            var dummy: Any
            dummy = track.X

            // Stage 1 runs once per block. After f(input, 3) the first three bytes of
            // blockHeader.a are inspected.
            if (parser.G == 1) {
                parser.f(input, 3)
                // Bits 1 and 2 of the third byte give the lacing kind; for example, 0x06 gives 3,
                // 0x02 gives 1, and 0x80 gives 0.
                val lacing = (blockHeader.a[2].toInt() and 0x06) shr 1

                // Without lacing there is one frame filling the rest of the block. For example,
                // contentSize 1000 with N 1 gives 1000 − 1 − 3 = 996.
                if (lacing == 0) {
                    parser.K = 1
                    var frameSizes: IntArray? = parser.L
                    if (frameSizes == null) {
                        frameSizes = IntArray(1)
                    } else if (frameSizes.size < 1) {
                        frameSizes = IntArray(max(frameSizes.size * 2, 1))
                    }
                    parser.L = frameSizes
                    frameSizes[0] = contentSize - parser.N - 3
                } else {
                    // With lacing, the fourth byte plus one is the frame count, so 0x03 means 4
                    // frames. L is reused when big enough and otherwise replaced by an array at
                    // least double its old size.
                    parser.f(input, 4)
                    val frameCount: Int = (blockHeader.a[3].toInt() and 0xFF) + 1
                    parser.K = frameCount
                    var frameSizes: IntArray? = parser.L
                    if (frameSizes == null) {
                        frameSizes = IntArray(frameCount)
                    } else if (frameSizes.size < frameCount) {
                        frameSizes = IntArray(max(frameSizes.size * 2, frameCount))
                    }
                    parser.L = frameSizes

                    when (lacing) {
                        2 -> { // Fixed-size lacing
                            // Every frame gets the same size. For example, contentSize 1005, N 1
                            // and 4 frames give (1005 − 1 − 4) / 4 = 250 each.
                            val frameSize: Int = (contentSize - parser.N - 4) / parser.K
                            Arrays.fill(frameSizes, 0, parser.K, frameSize)
                        }

                        // Each of the first K − 1 sizes is a sum of bytes that continues while a
                        // byte equals 0xFF. For example, FF 2D gives 255 + 45 = 300; headerSize
                        // grows by one per byte consumed.
                        1 -> {
                            var totalSize = 0
                            var headerSize = 4
                            for (i in 0..<parser.K - 1) {
                                frameSizes[i] = 0
                                var sizeByte: Int
                                do {
                                    headerSize++
                                    parser.f(input, headerSize)
                                    sizeByte = blockHeader.a[headerSize - 1].toInt() and 0xFF
                                    frameSizes[i] += sizeByte
                                } while (sizeByte == 0xFF)
                                totalSize += frameSizes[i]
                            }
                            // The last frame takes whatever remains after the track number, the
                            // header bytes and the earlier frames, so its size is never stored
                            // explicitly.
                            frameSizes[parser.K - 1] =
                                contentSize - parser.N - headerSize - totalSize
                        }

                        // Each size is a variable-length integer. The position j of the first set
                        // bit in its first byte gives j extra bytes, and that marker bit is
                        // cleared from the value.
                        3 -> { // EBML lacing
                            var totalSize = 0
                            var headerSize = 4
                            for (i in 0..<parser.K - 1) {
                                frameSizes[i] = 0

                                headerSize++
                                parser.f(input, headerSize)
                                // A zero first byte has no marker bit, so the length cannot be
                                // determined and parsing stops.
                                if (blockHeader.a[headerSize - 1].toInt() == 0) {
                                    throw ParserException.a(
                                        "No valid varint length mask found",
                                        null
                                    )
                                }

                                var length: Long = 0
                                for (j in 0..7) {
                                    val mask = 1 shl (7 - j)
                                    if ((blockHeader.a[headerSize - 1].toInt() and mask) != 0) {
                                        val lengthByteIndex = headerSize - 1
                                        headerSize += j
                                        parser.f(input, headerSize)
                                        length =
                                            (blockHeader.a[lengthByteIndex].toLong() and 0xFF) and mask.toLong()
                                                .inv()
                                        for (k in lengthByteIndex + 1..<headerSize) {
                                            length = (length shl 8) or (blockHeader.a[k]
                                                .toLong() and 0xFF)
                                        }
                                        // After the first frame, values are signed differences:
                                        // subtracting 2^(7j+6) − 1 centres the range on zero. For
                                        // example, a one-byte 0xC0 gives 64 − 63 = +1 over the
                                        // previous size, and 0xBF gives 0.
                                        if (i > 0) {
                                            val bitsUsed = (j * 7) + 6
                                            length -= ((1L shl bitsUsed) - 1L)
                                        }
                                        break
                                    }
                                }

                                // The range check comes before toInt, so an oversized length fails
                                // with ParserException instead of wrapping silently.
                                if (length < Int.MIN_VALUE || length > Int.MAX_VALUE) {
                                    throw ParserException.a(
                                        "EBML lacing sample size out of range.",
                                        null
                                    )
                                }
                                var sampleSize = length.toInt()

                                // For i > 0 the difference is added to the previous frame's size;
                                // the first frame's value is its absolute size.
                                var previousSize = 0
                                if (i > 0) {
                                    previousSize = frameSizes[i - 1]
                                    sampleSize += previousSize
                                }
                                frameSizes[i] = sampleSize
                                totalSize += sampleSize
                            }
                            // As with the other lacing, the final frame's size is the remainder of
                            // the block.
                            frameSizes[parser.K - 1] =
                                contentSize - parser.N - headerSize - totalSize
                        }

                        else -> throw ParserException.a("Unexpected lacing value: $lacing", null)
                    }
                }
                // The high byte is sign-extended and the low byte masked, so the two bytes form a
                // signed 16-bit value. For example, FF FE gives −2, which is then passed through k
                // and added to B.
                val timeCode =
                    ((blockHeader.a[0].toInt() shl 8) or (blockHeader.a[1].toInt() and 0xFF))
                parser.H = parser.B + parser.k(timeCode.toLong())
                // O becomes 1 when track.d is 2, or for id 163 when the top bit of the third byte
                // is set; otherwise it is 0.
                parser.O =
                    if (track.d == 2 || (id == 163 && (blockHeader.a[2].toInt() and 0x80) == 0x80)) 1 else 0
                // Stage 2 begins with frame index J at 0. J and G live on the parser, so a call
                // interrupted by an exception resumes from the saved frame.
                parser.G = 2
                parser.J = 0
            }

            // For id 163 each frame is read and passed on at once, and G returns to 0 afterwards.
            if (id == 163) {
                while (parser.J < parser.K) {
                    val size = parser.l(input, track, parser.L[parser.J], false)
                    // The offset J * e / 1000 is computed in Int arithmetic. For example, e =
                    // 20000 gives H + 40 for J = 2.
                    val timeUs: Long =
                        parser.H + ((parser.J * track.e / 1000).toLong())
                    parser.d(track, timeUs, parser.O, size, 0)
                    parser.J++
                }
                parser.G = 0
            } else {
                // For id 161 the sizes in L are replaced by the values returned from l, and G
                // stays at 2; id 165 below acts only in that state.
                while (parser.J < parser.K) {
                    parser.L[parser.J] = parser.l(input, track, parser.L[parser.J], true)
                    parser.J++
                }
            }
        } else {
            when (id) {
                // Content is kept only after an id-161 block (G is 2), when P (set by integer id
                // 238) is 4 and the track's b is "V_VP9". Every other case passes the content to
                // q.
                165 -> {
                    if (parser.G == 2) {
                        val track = tracks.get(parser.M) as nd.b?
                        val blockAdditionId: Int = parser.P
                        val header = parser.n

                        if (blockAdditionId == 4 && "V_VP9" == track!!.b) {
                            header.D(contentSize)
                            input.readFully(header.a, 0, contentSize)
                        } else {
                            input.q(contentSize)
                        }
                    }
                }

                21419 -> {
                    // Up to four bytes are right-aligned into a zeroed scratch buffer, so a
                    // two-byte AB CD becomes 00 00 AB CD before it is read back as a number.
                    Arrays.fill(scratch.a, 0.toByte())
                    input.readFully(scratch.a, 4 - contentSize, contentSize)
                    scratch.G(0)
                    parser.w = scratch.w().toInt()
                }

                // These ids first call c(id), then replace a byte array on the current track u
                // with exactly contentSize bytes.
                30322 -> {
                    parser.c(id)
                    val currentTrack: nd.b = parser.u
                    currentTrack.v = ByteArray(contentSize)
                    input.readFully(currentTrack.v, 0, contentSize)
                }

                16981 -> {
                    parser.c(id)
                    val currentTrack: nd.b = parser.u
                    currentTrack.i = ByteArray(contentSize)
                    input.readFully(currentTrack.i, 0, contentSize)
                }

                // Here the key bytes are read before c(id) is called, then wrapped with the fixed
                // arguments shown.
                18402 -> {
                    val encryptionKey = ByteArray(contentSize)
                    input.readFully(encryptionKey, 0, contentSize)
                    parser.c(id)
                    val currentTrack: nd.b = parser.u
                    currentTrack.j = hd.w_2(1, encryptionKey, 0, 0)
                }

                25506 -> {
                    parser.c(id)
                    val currentTrack: nd.b = parser.u
                    currentTrack.k = ByteArray(contentSize)
                    input.readFully(currentTrack.k, 0, contentSize)
                }

                // Bytes are stored only when track.g holds one of the two listed values; otherwise
                // the content is passed to q.
                16877 -> {
                    parser.c(id)
                    val currentTrack: nd.b = parser.u
                    val type = currentTrack.g
                    if (type == 1685485123 || type == 1685480259) {
                        currentTrack.N = ByteArray(contentSize)
                        input.readFully(currentTrack.N, 0, contentSize)
                    } else {
                        input.q(contentSize)
                    }
                }

                else -> throw ParserException.a("Unexpected id: $id", null)
            }
        }
    }

    /**
     * An IOException stops writing, but the text written so far is still returned, so partial
     * output is possible and no error reaches the caller.
     */
    fun serializeToString(value: Any?): String {
        val writer = StringWriter()
        try {
            val config: cj.d_2 = target as cj.d_2
            val jsonWriter = cj.e_2(
                writer, config.a, config.b,
                config.c, config.d
            )
            jsonWriter.h(value)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (e: IOException) {
            // Lỗi ghi bị bỏ qua, trả về phần đã ghi được
        }
        return writer.toString()
    }

    /**
     * A two-level lookup. A missing descriptor or a missing key returns null, and a non-Map value
     * under the descriptor makes the cast throw.
     */
    fun getCachedValue(descriptor: ot.g_2, key: st.r_2): Any? {
        @Suppress("UNCHECKED_CAST")
        val outerCache = target as ConcurrentHashMap<Any, Any>

        // Truy xuất Map bên trong (descriptor)
        val innerMap: Map<*, *>? = outerCache.get(descriptor) as Map<*, *>?

        if (innerMap == null) {
            return null
        }

        // Truy xuất giá trị bên trong Map
        return innerMap.get(key)
    }

    /**
     * Synchronized on this adapter, and the scan returns the first entry whose class accepts the
     * given type. Order therefore matters: with [Object → p1, String → p2], asking for String
     * returns p1.
     */
    @Synchronized
    fun findProviderForClass(type: Class<*>): r9.j_2? {
        val generator: ArrayList<*> = target as ArrayList<*>
        val size = generator.size

        for (i in 0..<size) {
            val defaultKeyGenerator: ja.d_2 = (target as ArrayList<*>)[i] as ja.d_2
            if (defaultKeyGenerator.a.isAssignableFrom(type)) {
                return defaultKeyGenerator.b
            }
        }

        return null
    }

    /**
     * Xử lý phần tử số nguyên theo id.
     */
    @Throws(ParserException::class)
    fun parseIntegerElement(id: Int, value: Long) {
        // Ids matched by no branch of the three nested whens are ignored without error, unlike the
        // binary handler, which throws.
        val parser = target as nd.c_2
        when (id) {
            // This and the other value checks below throw ParserException for settings not
            // handled: a non-zero order, an algorithm other than 3 or 5, a scope or cipher mode
            // other than 1, and read versions outside their accepted values.
            20529 -> if (value != 0L) {
                throw ParserException.a("ContentEncodingOrder $value not supported", null)
            }

            // x is stored as an offset from q rather than as the raw value.
            21420 -> {
                parser.x = parser.q + value
            }

            155 -> {
                parser.I = parser.k(value)
            }

            25188 -> {
                parser.c(id)
                parser.u.P = value.toInt()
            }

            30321 -> {
                parser.c(id)
                // Values outside 0 to 3 leave u.r unchanged.
                when (value.toInt()) {
                    0 -> parser.u.r = 0
                    1 -> parser.u.r = 1
                    2 -> parser.u.r = 2
                    3 -> parser.u.r = 3
                }
            }

            131 -> {
                parser.c(id)
                parser.u.d = value.toInt()
            }

            30114 -> {
                parser.R = value
            }

            176 -> {
                parser.c(id)
                parser.u.m = value.toInt()
            }

            186 -> {
                parser.c(id)
                parser.u.n = value.toInt()
            }

            231 -> {
                parser.B = parser.k(value)
            }

            238 -> {
                parser.P = value.toInt()
            }

            241 -> {
                // Only the first element with this id is recorded; later ones are ignored while E
                // stays true.
                if (!parser.E) {
                    parser.b(id)
                    parser.D.a(value)
                    parser.E = true
                }
            }

            136 -> {
                parser.c(id)
                parser.u.V = value == 1L
            }

            16980 -> if (value != 3L) {
                throw ParserException.a("ContentCompAlgo $value not supported", null)
            }

            21432 -> {
                // The stored code differs from the raw one: 1 maps to 2, 3 to 1, 15 to 3 and 0 to
                // 0, and anything else keeps the previous value.
                val stereoMode = value.toInt()
                parser.c(id)
                when (stereoMode) {
                    0 -> parser.u.w = 0
                    1 -> parser.u.w = 2
                    3 -> parser.u.w = 1
                    15 -> parser.u.w = 3
                }
            }

            21998 -> {
                parser.c(id)
                parser.u.f = value.toInt()
            }

            21945 -> {
                parser.c(id)
                when (value.toInt()) {
                    1 -> parser.u.A = 2
                    2 -> parser.u.A = 1
                }
            }

            21946 -> {
                parser.c(id)
                // A result of −1 means the value has no mapping, so the previous u.z is kept.
                val colorTransfer: Int = color.ColorInfoUtil.colorTransferOf(value.toInt())
                if (colorTransfer != -1) {
                    parser.u.z = colorTransfer
                }
            }

            21947 -> {
                parser.c(id)
                // x is set even when the following mapping returns −1 and y is left unchanged.
                parser.u.x = true

                val colorSpace: Int = color.ColorInfoUtil.colorSpaceOf(value.toInt())

                if (colorSpace != -1) {
                    parser.u.y = colorSpace
                }
            }

            21948 -> {
                parser.c(id)
                parser.u.B = value.toInt()
            }

            21949 -> {
                parser.c(id)
                parser.u.C = value.toInt()
            }

            159 -> {
                parser.c(id)
                parser.u.O = value.toInt()
            }

            179 -> {
                parser.b(id)
                parser.C.a(parser.k(value))
            }

            215 -> {
                parser.c(id)
                parser.u.c = value.toInt()
            }

            251 -> {
                parser.Q = true
            }

            20530 -> if (value != 1L) {
                throw ParserException.a("ContentEncodingScope $value not supported", null)
            }

            2352003 -> {
                parser.c(id)
                parser.u.e = value.toInt()
            }

            2807729 -> {
                parser.r = value
            }

            else -> when (id) {
                // The second and third whens only run for ids the first did not match, so each id
                // has exactly one handler.
                18401 -> if (value != 5L) {
                    throw ParserException.a("ContentEncAlgo $value not supported", null)
                }

                18408 -> if (value != 1L) {
                    throw ParserException.a("AESSettingsCipherMode $value not supported", null)
                }

                21680 -> {
                    parser.c(id)
                    parser.u.o = value.toInt()
                }

                21682 -> {
                    parser.c(id)
                    parser.u.q = value.toInt()
                }

                21690 -> {
                    parser.c(id)
                    parser.u.p = value.toInt()
                }

                21930 -> {
                    parser.c(id)
                    parser.u.U = value == 1L
                }

                22186 -> {
                    parser.c(id)
                    parser.u.R = value
                }

                22203 -> {
                    parser.c(id)
                    parser.u.S = value
                }

                else -> when (id) {
                    17143 -> if (value != 1L) {
                        throw ParserException.a("EBMLReadVersion $value not supported", null)
                    }

                    // Only versions 1 and 2 are accepted; 0 or 3 throws.
                    17029 -> if (value < 1L || value > 2L) {
                        throw ParserException.a("DocTypeReadVersion $value not supported", null)
                    }

                    16871 -> {
                        parser.c(id)
                        parser.u.g = value.toInt()
                    }
                }
            }
        }
    }

    /**
     * Works asynchronously and returns at once; the result or failure reaches the callback through
     * the future chain built below.
     */
    fun loadUpgradeProducts(
        context: Context,
        verifyCodeNumber: String,
        planId: String,
        countryCode: String,
        callback: UpgradeProductsCallback
    ) {
        // The application context is passed in, so the cache holds no reference to a short-lived
        // activity or view context.
        CacheManager.initialize(context.getApplicationContext())

        // Fields are joined with "|" and a fixed trailing "1", so "555", "gold" and "US" give
        // "555|gold|US|1"; this same key is passed on to the loader.
        val cacheKey =
            verifyCodeNumber + "|" + planId + "|" + countryCode + "|" + "1"

        AnalyticsLogger.log(
            "VerifyCodeUpgradeRepository.loadUpgradeProducts: start, cacheKey=" + cacheKey +
                    ", verifyCodeNumber=" + verifyCodeNumber + ", planId=" + planId +
                    ", countryCode=" + countryCode + ", enableVariant=" + "yes"
        )

        // The lookup completes this future through FutureCompleter, and every later stage runs
        // only after that.
        val cacheFuture = CompletableFuture<Any?>()
        CacheManager.getAsyncDefaultTtl("verify_code_upgrade_iaps_", cacheKey, FutureCompleter(cacheFuture))
        // A cache failure is turned into a value by the first exceptionally, so the loader still
        // runs. Failures in the loader or in the consumer skip to the last exceptionally, the only
        // stage given the callback for error reporting.
        cacheFuture
            .thenApply(ResultMapper(this))
            .exceptionally(CacheErrorMapper(this, 2))
            .thenCompose(
                UpgradeProductsLoader(
                    this, context, verifyCodeNumber,
                    planId, countryCode, cacheKey
                )
            )
            .thenAccept(ResponseConsumer(callback, 9))
            .exceptionally(
                CacheErrorMapper(3, this, callback)
            )
    }

    /**
     * The target must be an `h_2`; A() calls this on the dismissal listener.
     */
    fun hideView(view: View) {
        // Visibility changes only for a view still attached to a parent, but a(0) runs either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        val listener: h_2 = target as h_2
        listener.a(0)
    }

    /**
     * The exception is logged right away, while the follow-up action is queued on the holder's
     * handler and runs later on that handler's thread.
     */
    fun reportError(exception: Exception) {
        AnalyticsLogger.logException(exception)
        val context = target as MainHandlerHolder
        context.handler.post(ActionRunnable(this, 14))
    }

    /**
     * May be called from any thread. Work always continues on the main thread: off it, this
     * adapter and the request are handed to the main executor and nothing else happens here.
     */
    fun onSurfaceRequested(request: z0_2) {
        // Nếu chúng ta không ở trên thread UI, hãy quay về UI trước.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            androidx.core.content.ContextCompat.getMainExecutor((target as PreviewView).context)
                .execute(fp.f_2(26, this, request))
            return
        }

        android.support.v4.media.session.b.i("PreviewView", "Surface requested by Preview.", null)
        // The surface consumer and main executor are stored on the request before anything else,
        // so later stages find them set.
        val streamInfo = request.c as u0.j_2
        val mainExecutor: Executor = androidx.core.content.ContextCompat.getMainExecutor(
            (target as PreviewView).context
        )
        val surfaceConsumer = b1.o_2(this, streamInfo, request, 16)
        request.j = surfaceConsumer
        request.k = mainExecutor

        // When the request already holds i, it is delivered at once through the main executor.
        val pendingResult = request.i as a1.g_2?
        if (pendingResult != null) {
            mainExecutor.execute(u0_2(surfaceConsumer, pendingResult, 1))
        }

        val view = target as PreviewView
        val mode = view.a

        // 1. Chọn cách triển khai theo chế độ; camera legacy luôn dùng cách thứ hai
        val provider: i1.i_2
        // The string comparison reduces to a single test: legacy means h.c() returned 2.
        val isLegacy = (if (streamInfo.h.c() == 2) "androidx.camera.camera2.legacy" else "androidx.camera.camera2")
            .equals("androidx.camera.camera2.legacy")
        // The `n_2` path is used only for mode ordinal 0 on non-legacy hardware. Legacy hardware
        // always gets `p_2`, whatever the mode.
        if (!isLegacy && mode.ordinal == 0) {
            val currentView = target as PreviewView
            provider = i1.n_2(
                currentView,
                currentView.c
            )
        } else {
            // Non-legacy hardware with a mode ordinal other than 0 or 1 is rejected.
            if (!isLegacy && mode.ordinal != 1) {
                throw IllegalArgumentException(
                    "Invalid implementation mode: " + mode
                )
            }
            val currentView = target as PreviewView
            val textureProvider = i1.p_2(
                currentView,
                currentView.c
            )
            provider = textureProvider
            // The new `p_2` gets i = false and a fresh empty reference before being stored on the
            // view.
            textureProvider.i = false
            textureProvider.k = AtomicReference()
        }
        view.b = provider

        // 2. Tạo observer trạng thái luồng và lưu tham chiếu
        val currentView = target as PreviewView
        // The observer is built from the current view state and stored in e, replacing any earlier
        // one.
        val streamObserver = c4.n_2(streamInfo.h, currentView.d, currentView.b)
        (target as PreviewView).e.set(streamObserver)

        // 3. Đăng ký observer mới, hủy observer cũ nếu có
        val observable = streamInfo.e
        val executor: Executor = androidx.core.content.ContextCompat.getMainExecutor(
            (target as PreviewView).context
        )
        @Suppress("UNCHECKED_CAST")
        val observers = observable.c as HashMap<Any?, Any?>
        // The observer map's own lock guards the check-and-replace, so two registrations for the
        // same key cannot both keep their wrappers.
        synchronized(observers) {
            val listenerToRemove = observers.get(streamObserver) as b1.x_2?

            if (listenerToRemove != null) {
                // Any wrapper already registered for this observer is switched off before the new
                // one takes its place.
                listenerToRemove.a.set(false)
            }
            val wrappedListener = b1.x_2(executor, streamObserver)

            observers.put(streamObserver, wrappedListener)

            // Detaching the old wrapper and attaching the new one runs on the s() executor, not on
            // the calling thread.
            d1.f_2.s().execute(
                b1.w_2(
                    observable, listenerToRemove,
                    wrappedListener, 0
                )
            )
        }

        // 4. Gửi Surface khi nó sẵn sàng
        (target as PreviewView).b.k(request, b1.o_2(this, streamObserver, streamInfo, 17))
    }

    /**
     * Does nothing unless settings.A accepts the current time. When it does, m is set, and a
     * session starts only if the process is currently in the foreground.
     */
    fun checkForegroundState() {
        val helper = target as zzoc
        helper.m()
        val measurement = helper.b_3 as zzic
        val settings = measurement.e
        zzic.k(settings)
        if (settings.A(System.currentTimeMillis())) {
            val settings2 = measurement.e
            zzic.k(settings2)
            settings2.m.b(true)

            // getMyMemoryState fills in the freshly created info object, which is then checked for
            // foreground importance.
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // A session starts only when the app is currently in the foreground.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = measurement.f
                zzic.m(logger)
                logger.o.a("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Stores the given time in q on every call, and starts a session whenever flag m is set,
     * whether A set it just now or an earlier call left it set.
     */
    fun updateSessionState(currentTimeMs: Long) {
        val helper = target as zzoc
        helper.m()
        helper.r()
        val measurement = helper.b_3 as zzic
        val settings = measurement.e
        zzic.k(settings)
        // When A accepts the time, m is set and r().s() runs before the session check below.
        if (settings.A(currentTimeMs)) {
            zzic.k(settings)
            settings.m.b(true)
            measurement.r().s()
        }
        zzic.k(settings)
        settings.q.b(currentTimeMs)
        if (settings.m.a()) {
            startSession(currentTimeMs)
        }
    }

    /**
     * Nothing happens unless measurement.f() is true.
     */
    fun startSession(currentTimeMs: Long) {
        val helper = target as zzoc
        helper.m()
        val measurement = helper.b_3 as zzic
        if (measurement.f()) {
            val settings = measurement.e
            zzic.k(settings)
            settings.q.b(currentTimeMs)

            val realtime = SystemClock.elapsedRealtime()
            val logger = measurement.f
            zzic.m(logger)
            logger.o.b("Session started, time", realtime)

            // The session id is the start time in whole seconds; for example, 125999 ms gives 125.
            val sessionId = currentTimeMs / 1000

            val events = measurement.m
            zzic.l(events)
            // The id is recorded under "_sid" as an "auto" property and is also stored in r.
            events.B(currentTimeMs, sessionId, "auto", "_sid")
            zzic.k(settings)
            settings.r.b(sessionId)
            // Clearing m stops updateSessionState from starting another session until A sets it
            // again.
            settings.m.b(false)

            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            zzic.l(events)
            events.y(bundle, "auto", "_s", currentTimeMs)

            // The extra "_ssr" event goes out only when w holds a non-empty string.
            val string = settings.w.a()
            if (!TextUtils.isEmpty(string)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", string)
                zzic.l(events)
                events.y(bundle2, "auto", "_ssr", currentTimeMs)
            }
        }
    }

    /**
     * A RemoteException from the remote call propagates before setResult, so in that case the task
     * is not completed here.
     */
    @Throws(RemoteException::class)
    override fun accept(client: zab, taskSource: TaskCompletionSource<Void>) {
        val api: Api<*> = zaq.a
        val service = client.getService() as zaj
        val telemetryData = target as com.google.android.gms.common.internal.zab
        // The wrapped telemetry object is written into the parcel obtained from the service, and
        // the parcel is sent with code 1.
        val parcel = service.zaa()
        zac.zab(parcel, telemetryData)
        service.zad(1, parcel)

        taskSource.setResult(null)
    }

    /**
     * The only tracker callback that finishes with false, after copying the parsed numbers onto
     * the tracker.
     */
    override fun handleRevenue(jsonData: JSONObject) {
        val tracker = target as RevenueTracker
        val details = RevenueParser.fromJson(jsonData)

        tracker.numbers = details.numbers
        RevenueTracker.finish(tracker, false)
    }

    /**
     * The account argument is not used; verification goes through the activity's stored email and
     * the token, with the activity receiving the server result.
     */
    override fun onSuccess(account: String?, token: String?) {
        val activity = target as VerifyEmailActivity

        activity.dismissLoading()
        // The flag is set before the request is sent, so the activity sees a request in flight as
        // soon as loading is dismissed.
        activity.requestInFlight = true

        val email = activity.email

        ServerSideApi.verifyAccount(
            activity, "email", email, "", "",
            "", token, activity
        )
    }

    override fun logError(errorMessage: String?, exception: Exception?) {
        RevenueTracker.finish(target as RevenueTracker, true)
    }

    /**
     * The loading indicator is dismissed for every status before the status is examined.
     */
    override fun onFailed(status: Int) {
        val activity = target as VerifyEmailActivity

        activity.dismissLoading()
        // Status 2 only logs a cancellation and shows no dialog.
        if (status == 2) {
            activity.logEvent("verify_email|event=google_oauth_cancelled")
            return
        }
        activity.logEvent(
            "verify_email|event=google_oauth_failed|reason=" + a1.q_2.r(
                status
            )
        )
        // Status 1 shows the unavailable dialog; any status other than 1 or 2, such as 3, shows
        // the generic failure dialog.
        if (status == 1) {
            AppDialogs.showGoogleSignInUnavailableDialog(activity)
            return
        }
        AppDialogs.showGoogleSignInOAuthFailedDialog(activity)
    }

    /**
     * Builds a new `wj.l_2` around the factory's b on every call.
     */
    override fun get(): Any? {
        val factory = target as xq.a_2
        val storeClient = factory.b as jj.b
        return wj.l_2(
            storeClient
        )
    }

    override fun getConfig(): b1.m_2 {
        return c0_2.c
    }

    override fun getRoot(): View {
        return target as ConstraintLayout
    }

    /**
     * The target must be a parameterized type whose first argument is a class: EnumMap<Color,
     * String> gives an empty map keyed on Color. A raw EnumMap or a type-variable argument throws
     * JsonIOException.
     */
    override fun k(): Any {
        val adapterType: Type = target as Type

        if (adapterType !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + adapterType.toString())
        }
        val enumType: Type = adapterType.actualTypeArguments[0]

        if (enumType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + adapterType.toString())
        }

        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(
            enumType as Class<Nothing>
        )
    }

    /**
     * Only dismisses the loading indicator; the activity is not finished here.
     */
    override fun onBackPressed() {
        val activity = target as VerifyEmailActivity
        activity.dismissLoading()
    }

    // Only onRemove concerns this adapter's activation screen; the other rate-list events do nothing here.
    override fun clear() {
    }

    override fun onComplete2() {
    }

    override fun onUpdate(country: String) {
    }

    /**
     * Unlike onInputChanged, this validates the stored text, so blank input re-checks whatever
     * text was stored before.
     */
    override fun onRemove(text: String) {
        val viewModel = target as EsimActivationViewModel

        if (!text.trim { it <= ' ' }.isEmpty()) {
            viewModel.inputText = text
        }

        // Status 1 is posted only for stored text that is non-blank and passes isValidInput;
        // anything else posts an empty error.
        val currentText = viewModel.inputText
        if (currentText != null &&
            !currentText.trim { it <= ' ' }.isEmpty() &&
            viewModel.isValidInput(viewModel.inputText)
        ) {
            viewModel.errors.postValue(StatusMessage(1, ""))
            return
        }

        viewModel.postError("")
    }

    /**
     * Only completion is forwarded; with no callback set, the event is dropped.
     */
    override fun onComplete(mediaView: MediaView) {
        val nativeAdCallback = (target as bc.e_2).u
        if (nativeAdCallback != null) {
            nativeAdCallback.onVideoComplete()
        }
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
    }

    override fun onExitFullscreen(mediaView: MediaView) {
    }

    /**
     * Network failures reach the same consumer as responses, wrapped as an ApiResult.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val responseManager = target as ResponseConsumer
        responseManager.accept(ApiResult.fromThrowable(t))
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
    }

    /**
     * Every pending hover action is cancelled first (the null token removes all), so at most one
     * scheduled action exists at a time.
     */
    override fun onItemHoverEnter(menu: androidx.appcompat.view.menu.MenuBuilder, menuItem: MenuItem) {
        val callbacks = target as androidx.appcompat.view.menu.j_2
        val handler = callbacks.g
        handler.removeCallbacksAndMessages(null)
        val items: ArrayList<*> = callbacks.i
        val size = items.size
        var index = -1

        // 1. Tìm chỉ số của menu trong danh sách
        for (i in 0..<size) {
            if (menu === (items[i] as androidx.appcompat.view.menu.i_2).b) {
                index = i
                break
            }
        }

        // A menu missing from the list schedules nothing.
        if (index == -1) {
            return
        }

        // The following entry, or null for the last one, is passed to an action posted 200 ms
        // later with the menu as its token. onItemHoverExit removes callbacks by that token, so
        // leaving the item within 200 ms cancels it.
        val nextComponentIndex = index + 1

        // 2. Xác định phần tử kế tiếp
        val targetComponent: androidx.appcompat.view.menu.i_2? =
            if (nextComponentIndex < items.size)
                items[nextComponentIndex] as androidx.appcompat.view.menu.i_2
            else
                null

        // 3. Thiết lập post Runnable
        handler.postAtTime(
            androidx.appcompat.view.menu.h_2(
                this,
                targetComponent,
                menuItem,
                menu,
                0
            ), menu, SystemClock.uptimeMillis() + 200
        )
    }

    /**
     * Cancels only actions posted with this menu as token, leaving those for other menus queued.
     */
    override fun onItemHoverExit(menu: androidx.appcompat.view.menu.MenuBuilder, menuItem: MenuItem) {
        val provider = target as androidx.appcompat.view.menu.j_2
        provider.g.removeCallbacksAndMessages(menu)
    }

    override fun onPause(mediaView: MediaView) {
    }

    override fun onPlay(mediaView: MediaView) {
    }

    /**
     * Every path ends in exactly one accept call: HTTP error, empty body, success, business
     * failure, or exception.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val responseManager = target as ResponseConsumer

        // Non-2xx responses are reported by status code without reading the body.
        if (!response.isSuccessful()) {
            val apiResult = ApiResult.httpError(response.code())
            responseManager.accept(apiResult)
            return
        }

        try {
            // Lấy dữ liệu JSON và xử lý kết quả
            val responseBody: ResponseBody? = response.body()
            if (responseBody == null) {
                val errorResult = ApiResult.empty()
                responseManager.accept(errorResult)
                return
            }

            // use closes the body even when parsing throws.
            responseBody.use {
                val finalData = JSONObject(responseBody.string())

                // getString throws when "result" is missing; the catch below turns that into an
                // exception result.
                val result = finalData.getString("result")

                val finalResult: Any?

                if ("success" == result) {
                    // Matched case-sensitively here, unlike parseProducts, so "SUCCESS" counts as
                    // a business failure.
                    finalResult = ApiResult.success(finalData)
                } else {
                    ServerSideApi.analytics.logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API,
                        AnalyticsEvent.callbackOnResponse,
                        "tag:requestVerifyAccountCode_enter_another_email. " +
                                "Business failure. result:" + result
                    )
                    finalResult = ApiResult.withResult(result, finalData)
                }

                responseManager.accept(finalResult)
            }
        } catch (e: Exception) {
            // Malformed JSON and read errors both arrive here and are reported as an exception
            // result.
            responseManager.accept(ApiResult.fromException(e))
        }
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
    }

    /**
     * Status 3 marks a timeout, distinct from the 1 posted on success.
     */
    override fun onTimeout() {
        val viewModel = target as EsimActivationViewModel
        viewModel.errors.postValue(StatusMessage(3, ""))
    }

    override fun q(): b1.z {
        return target as b1.a0_2
    }

    /**
     * Finishes the wrapped payment activity with no result set here.
     */
    override fun r() {
        val activity = target as PaymentActivity
        activity.finish()
    }

    /**
     * The descriptor must refer to a regular file with a known size.
     */
    @Throws(IOException::class)
    override fun s(): FileChannel {
        val fileDescriptor: ParcelFileDescriptor =
            target as ParcelFileDescriptor

        // Closing before throwing releases the descriptor, because the caller never receives it.
        if (fileDescriptor.statSize == -1L) { // Không phải file regular.
            fileDescriptor.close()
            throw IllegalArgumentException("Not a file: $fileDescriptor")
        }

        // The descriptor is handed to the stream, whose channel is returned for the caller to use.
        return ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor).channel
    }

    /**
     * Under lock m: the first hint is stored as given, and later non-null hints are merged into
     * it, so keys from earlier hints persist unless overwritten.
     */
    override fun u(connectionHint: Bundle?) {
        val client: g0_2 = target as g0_2

        client.m.lock()
        try {
            val existingHint = client.i
            if (existingHint == null) {
                client.i = connectionHint
            } else if (connectionHint != null) {
                existingHint.putAll(connectionHint)
            }
            // A success result is recorded even when no hint was given.
            client.j = ConnectionResult.RESULT_SUCCESS
            client.l()
        } finally {
            client.m.unlock()
        }
    }

    /**
     * Returns the insets it was given, not whatever the child behaviors returned, so consumption
     * by children stays inside this layout.
     */
    override fun onApplyWindowInsets(targetView: View, insets: z1): z1 {
        var insetInfo: z1 = insets

        val layout: CoordinatorLayout =
            target as CoordinatorLayout
        // Nothing changes, and no layout is requested, when the insets equal those already stored.
        // mLastInsets and mDrawStatusBarBackground are private in the library, so they are set reflectively.
        if (!Objects.equals(layout.lastWindowInsets, insets)) {
            privateField(CoordinatorLayout::class.java, "mLastInsets").set(layout, insets)
            // The status-bar background is drawn only when the top inset is positive; a top inset
            // of 0 turns it off.
            val needsInsetCompensation = insets.systemWindowInsetTop > 0
            privateField(CoordinatorLayout::class.java, "mDrawStatusBarBackground").setBoolean(layout, needsInsetCompensation)

            // With no background to draw and no status-bar area, drawing is skipped entirely.
            layout.setWillNotDraw(!needsInsetCompensation && layout.background == null)

            // Insets already consumed are not offered to children.
            if (!insetInfo.isConsumed) {
                val childCount = layout.childCount
                for (i in 0..<childCount) {
                    val child = layout.getChildAt(i)
                    // Only children that fit system windows and have a behavior receive the
                    // insets, in child order, until one behavior consumes them.
                    if (child.fitsSystemWindows) {
                        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
                        val behavior = lp.behavior
                        if (behavior != null) {
                            @Suppress("UNCHECKED_CAST")
                            val childBehavior = behavior as CoordinatorLayout.Behavior<View>
                            insetInfo = childBehavior.onApplyWindowInsets(layout, child, insetInfo)
                            if (insetInfo.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            layout.requestLayout()
        }

        // A layout pass is requested only when the insets changed, inside the branch above.
        return insets
    }

    override fun onFailure2(errorCode: String?, rawData: JSONObject?, error: Exception?) {
        val tracker = target as RevenueTracker
        RevenueTracker.finish(tracker, true)
    }

    override fun onInvalidRefreshToken(exception: ServerRequestException?) {
        val tracker = target as RevenueTracker
        RevenueTracker.finish(tracker, true)
    }

    /**
     * Wraps the value c0_2.c derives from the target config in a new `b1.p_2` on every call.
     */
    override fun y(): b1.o0_2 {
        return b1.p_2(
            c0_2.c(target as b1.a0_2)
        )
    }

    /**
     * Connection errors finish the tracker the same way as the other failures, with true.
     */
    override fun onConnectionError(errorType: ServerRequestException?) {
        val tracker = target as RevenueTracker
        RevenueTracker.finish(tracker, true)
    }
}
