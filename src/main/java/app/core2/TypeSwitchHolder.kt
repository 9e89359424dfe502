/*
 * Keeps one object in target plus a kind number, and implements many callback interfaces so that
 * each caller uses only the methods for the role it built the holder for. Each method casts target
 * to the type its role needs, so calling a method from another role fails with a
 * ClassCastException. Roles include Reed-Solomon correction over a GaloisField, DASH manifest load
 * callbacks, HLS period preparation, consent maps, eSIM package results, purchase and crash-report
 * task chains, keyframe lists and a view binding root. Constructors and initialTarget choose
 * target from kind, and among instance methods only toString, onSuccess and onError read kind.
 */
package app.core2

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.datastore.core.CorruptionException

import animation.AnimatableProperty
import animations.CurveKeyframeAnimation
import animations.KeyframeAnimation
import animations.StaticKeyframeAnimation

import androidx.viewbinding.ViewBinding as ViewRoot
import bindings.ViewLookup

import codec.TypedParser

import com.applovin.impl.sdk.v_2
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.dash.DashManifestStaleException
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.internal.zzjk
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.pelrenor.app.R
import com.pelrenor.app.db.PendingPlacement
import com.pelrenor.app.views.BackgroundActionRunnable
import com.tapr.sdk.PlacementCustomParameters

import consent.ConsentSource

import crashreports.ReportController
import crashreports.ReportTrigger

import dash.DashSource
import dash.IsoDateParser

import dashmanifest.StreamManifest

import drawables.LazyDrawableResource

import emoji.EmojiGlyph
import emoji.EmojiMatchCallback

import engine.ResourceHandle

import esim.CachedOptionGroup
import esim.ProductOption

import products.ProductType

import esim.purchase.ui.EsimPackageDetailsViewModel
import esim.purchase.ui.ViewState as ScreenState

import search.data.LookupParams as OptionSelection
import esimitems.PackageInfo
import search.data.PlanItem as PackageItem
import esimitems.PackageItemMapper

import gif.GifHeaderReader

import handlers.CallbackSwitch

import hls.HlsPeriod

import hooks.Hook

import jobs.JobCallback
import jobs.ResultSink

import keyframes.Item

import listing.ItemsListener

import mediasource.ContinueLoadingCallback
import mediasource.ContinuousLoader
import mediasource.LoadEventData
import mediasource.TrackBundle
import mediasource.TrackBundleArray

import mediautil.MediaLog
import mediautil.MediaUtil

import options.LoadOptions

import packagedetails.PackageDetailsCallback

import phonenumbers.NumberDescription

import placements.PlacementQueue

import app.ratedata.CountryRate

import purchases.PurchaseManager
import purchases.PurchaseState
import purchases.RepurchaseRequest

import queueing.QueuedRequest

import reedsolomon.GaloisField
import reedsolomon.GaloisPoly

import regex.RegexPatternCache

import requests.PlacementRequest

import rewind.BufferRewinder

import screens.ScreenController

import sdklog.SdkLog

import settings.AppSettings

import storage.CorruptionRecovery

import subscriptions.SubscriptionsListener

import subtitles.CueTimeline

import app.ads.PlacementReadyListener
import tapsdk.TapSdk

import transcoding.ResourceConverter

import upstream.LoadCallback
import upstream.LoadTask
import upstream.ParsingLoad
import upstream.RetryDecision
import upstream.TaskLoader

import util.AppLog

import video.DisplayWatcher

import wrappers.PlacementError
import wrappers.RecaptchaAction

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.EnumMap

import org.json.JSONObject

/**
 * Multi-purpose callback: [kind] selects the role and [target] holds the object that role works on.
 */
class TypeSwitchHolder(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) :
    EmojiMatchCallback,
    BufferRewinder,
    SubscriptionsListener,
    CueTimeline,
    ResourceConverter,
    Continuation<Any?, Any?>,
    LoadCallback,
    CorruptionRecovery,
    ContinueLoadingCallback,
    PackageDetailsCallback,
    SuccessContinuation<Any?, Any?>,
    AnimatableProperty,
    ItemsListener,
    DisplayWatcher,
    Hook,
    JobCallback,
    ViewRoot,
    app.rates.RatesCallback2
{
    companion object {

        /**
         * Marked volatile, so a holder written here by one thread is seen by reads on other
         * threads without further locking.
         */
        @Volatile
        @JvmField
        var instance: TypeSwitchHolder? = null

        /**
         * Builds one CountryRate for each usable entry of the "products" array, keeping array
         * order. A missing or empty array gives an empty list rather than null.
         */
        @JvmStatic
        fun parseProducts(base: JSONObject): ArrayList<CountryRate> {
            val out = ArrayList<CountryRate>()

            // optJSONArray returns null both when the key is absent and when it holds a non-array,
            // so both cases end in the empty result.
            val products = base.optJSONArray("products")
            if (products == null || products.length() == 0) {
                return out
            }

            for (i in 0 until products.length()) {
                // Entries that are not JSON objects are skipped without a log.
                val p = products.optJSONObject(i) ?: continue

                // An id that is missing or empty drops the entry, because the default "" fails the
                // isEmpty check.
                val id = p.optString("id", "")
                if (id.isEmpty()) {
                    continue
                }

                // The price may be a number or a numeric string, so "4.99" and 4.99 both give
                // 4.99; a value like true or "abc" gives NaN and the entry is skipped with a log
                // line.
                val price = optDoubleOrNan("price", p)
                if (price.isNaN()) {
                    AppLog.logLongMessage(
                        "UpgradePlanRepository.parseProducts skip product due to invalid price. id=$id"
                    )
                    continue
                }

                val phonePrice = optDoubleOrNan("phone_number_price", p)
                val creditsPrice = optDoubleOrNan("credits_price", p)
                val phoneUnit = p.optString("phone_number_time_unit", "")
                val creditsUnit = p.optString("credits_time_unit", "")

                out.add(
                    CountryRate(
                        id,
                        price
                    )
                )
            }

            // The list holds only entries that have both a non-empty id and a parseable price.
            return out
        }

        /**
         * Returns NaN rather than throwing for every unusable value, so callers test with isNaN
         * instead of catching exceptions.
         */
        @JvmStatic
        fun optDoubleOrNan(key: String?, json: JSONObject): Double {
            // A key that is absent gives NaN here, before opt is called at all.
            if (!json.has(key)) {
                return Double.NaN
            }
            val v: Any? = json.opt(key)
            return when (v) {
                is Number -> {
                    v.toDouble()
                }
                is String -> {
                    try {
                        v.toDouble()
                    } catch (e: NumberFormatException) {
                        Double.NaN
                    }
                }
                else -> {
                    Double.NaN
                }
            }
        }

        /**
         * Works as a view binding factory: it requires both the privacy_policy and term_of_use
         * TextViews under view and wraps view as a LinearLayout root with kind 15, which getRoot
         * returns.
         */
        @JvmStatic
        fun bind(view: View): TypeSwitchHolder {
            // Checks privacy_policy first, so when both views are missing the exception names
            // privacy_policy.
            if ((ViewLookup.findChildView(R.id.privacy_policy, view) as TextView?) == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.privacy_policy)
                    )
                )
            }
            // Casting view to LinearLayout fails with ClassCastException if the bound layout's
            // root is another view type.
            if ((ViewLookup.findChildView(R.id.term_of_use, view) as TextView?) != null) {
                return TypeSwitchHolder(
                    view as LinearLayout,
                    15
                )
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.term_of_use)
                    )
                )
            }
        }

        /**
         * Default target for the kind-only constructor: a RegexPatternCache with capacity 100, an
         * empty consent EnumMap, an empty parser deque, null, or an empty HashSet; every other
         * kind gets AppLog's instance.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                2 -> RegexPatternCache(100)
                4 -> EnumMap<zzjk, ConsentSource>(zzjk::class.java)
                9 -> ArrayDeque<GifHeaderReader>(0)
                11 -> null
                14 -> HashSet<Any?>()
                else -> AppLog.getInstance()
            }
        }
    }

    /** The name a kind works with: kind 26, the rates type key of a RatesManager refresh. */
    @JvmField
    var typeKey: String? = null

    // Runs the primary constructor first and then sets typeKey, so onSuccess for kind 26 sees the
    // name passed here.
    constructor(target: Any?, name: String?, kind: Int) : this(target, kind) {
        this.typeKey = name
    }

    // Copies the given map into a fresh EnumMap, so later setConsent calls change the holder's
    // copy and leave the caller's map as it was.
    constructor(map: EnumMap<zzjk, ConsentSource>) : this(
        EnumMap<zzjk, ConsentSource>(zzjk::class.java).apply { putAll(map) },
        4
    )

    // Stores the function as target with kind 28; handleCorruption later calls it with the
    // CorruptionException.
    constructor(produceNewData: (CorruptionException) -> Any?) : this(produceNewData, 28)

    // Fills target from initialTarget, so kinds 2, 4, 9 and 14 start with an empty container of
    // the type their methods cast to.
    constructor(kind: Int) : this(initialTarget(kind), kind)

    // Wraps a new GestureDetector built with a null handler, which makes it use the calling
    // thread's looper, so this must run on a thread that has one.
    constructor(context: Context, listener: GestureDetector.OnGestureListener) : this(
        GestureDetector(context, listener, null),
        17
    )

    /** Corrects the codewords in [in] in place from their Reed-Solomon syndromes. */
    @Throws(ReedSolomonException::class)
    fun correctErrors(dataBytes: Int, `in`: IntArray) {
        // The dataBytes argument is the number of syndromes computed and the correction budget: up
        // to dataBytes/2 wrong codewords can be fixed, and more raise ReedSolomonException.
        val field = target as GaloisField
        if (`in`.isEmpty()) {
            throw IllegalArgumentException()
        }
        // Syndromes are evaluated on the codewords without leading zeros
        var coefficients = `in`
        val codewordBytes = `in`.size
        // Example: [0, 0, 5, 3] is trimmed to [5, 3], and [0, 0, 0] becomes [0]; the original
        // array is still the one corrected below.
        if (codewordBytes > 1 && `in`[0] == 0) {
            var start = 1
            while (start < codewordBytes && `in`[start] == 0) {
                start++
            }
            if (start == codewordBytes) {
                coefficients = intArrayOf(0)
            } else {
                val trimmed = IntArray(codewordBytes - start)
                System.arraycopy(`in`, start, trimmed, 0, trimmed.size)
                coefficients = trimmed
            }
        }
        val syndromeCoefficients = IntArray(dataBytes)
        var noError = true
        // Each syndrome is the received polynomial evaluated at alpha^(generatorBase+i): an
        // exponent value of 0 gives the constant term, 1 gives the XOR of all coefficients, and
        // any other value uses Horner's rule with field multiplication.
        for (i in 0..<dataBytes) {
            val coefficient = field.expTable[field.generatorBase + i]
            var eval: Int
            if (coefficient == 0) {
                eval = coefficients[coefficients.size - 1]
            } else if (coefficient == 1) {
                eval = 0
                coefficients.forEach {
                    eval = eval xor it
                }
            } else {
                eval = coefficients[0]
                for (j in 1 until coefficients.size) {
                    eval = field.multiply(coefficient, eval) xor coefficients[j]
                }
            }
            // Syndromes are stored highest index first, so syndromeCoefficients[0] is the last one
            // computed, matching the highest-degree-first order GaloisPoly expects.
            syndromeCoefficients[dataBytes - 1 - i] = eval
            if (eval != 0) {
                noError = false
            }
        }
        // All syndromes being zero means the codewords are consistent, so the array is left
        // unchanged.
        if (noError) {
            return
        }
        val syndrome = GaloisPoly(field, syndromeCoefficients)
        // Solves the key equation with x^dataBytes and the syndrome polynomial, giving the error
        // locator sigma and the error evaluator omega.
        val sigmaOmega = runEuclideanAlgorithm(
            field,
            field.buildMonomial(dataBytes, 1),
            syndrome,
            dataBytes
        )
        val errorLocations = findErrorLocations(field, sigmaOmega[0])
        val errorMagnitudes = findErrorMagnitudes(field, sigmaOmega[1], errorLocations)
        for (i in errorLocations.indices) {
            val location = errorLocations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // Error locations are field powers alpha^k, and logTable maps them back to k, counted
            // from the end of the untrimmed array; for example, with 10 codewords and k = 3 the
            // byte at index 6 is corrected.
            val position = `in`.size - 1 - field.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            // In a binary extension field, subtraction is XOR, so XORing the magnitude cancels the
            // error.
            `in`[position] = `in`[position] xor errorMagnitudes[i]
        }
    }

    // Runs the extended Euclidean algorithm on polynomials, tracking only the t sequence. It
    // returns [sigma, omega], both scaled so that sigma(0) = 1.
    private fun runEuclideanAlgorithm(field: GaloisField, a: GaloisPoly, b: GaloisPoly, syndromeCount: Int): Array<GaloisPoly> {
        var a = a
        var b = b
        // Swapping makes a the higher-degree polynomial, so the first division is valid whatever
        // order the caller used.
        if (a.getDegree() < b.getDegree()) {
            val temp = a
            a = b
            b = temp
        }
        var rLast = a
        var r = b
        var tLast: GaloisPoly = field.zero
        var t = field.one

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.getDegree() >= syndromeCount / 2) {
            val rLastLast = rLast
            val tLastLast = tLast
            rLast = r
            tLast = t

            if (rLast.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }

            // Divide rLastLast by rLast, with quotient in q and remainder in r
            var r_new = rLastLast
            var q: GaloisPoly = field.zero
            val denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree())
            val dltInverse = field.inverse(denominatorLeadingTerm)
            // Polynomial long division: each step removes the leading term of r_new, so its degree
            // falls until it is below rLast's degree.
            while (r_new.getDegree() >= rLast.getDegree() && !r_new.isZero()) {
                val degreeDiff = r_new.getDegree() - rLast.getDegree()
                val scale = field.multiply(r_new.getCoefficient(r_new.getDegree()), dltInverse)
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                r_new = r_new.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale))
            }

            r = r_new
            // Updates the Bezout coefficient so that t * syndrome = r modulo x^syndromeCount stays
            // true; that is why r and t become omega and sigma.
            t = q.multiply(tLast).addOrSubtract(tLastLast)
            if (r.getDegree() >= rLast.getDegree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
        }

        // The locator is normalised by its constant term; if that term is zero it cannot be scaled
        // to 1, and decoding gives up.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }

        val inverse = field.inverse(sigmaTildeAtZero)
        val sigma = t.multiplyByScalar(inverse)
        val omega = r.multiplyByScalar(inverse)
        return arrayOf(sigma, omega)
    }

    // Finds the error locations as inverses of the roots of the error locator, found by trying
    // every non-zero field element in turn.
    private fun findErrorLocations(field: GaloisField, errorLocator: GaloisPoly): IntArray {
        // This is a direct application of Chien's search
        val numErrors = errorLocator.getDegree()
        // Since sigma = 1 + X*x after normalisation, a degree-1 locator's x coefficient is itself
        // the only location X, so no search is needed.
        if (numErrors == 1) { // shortcut
            return intArrayOf(errorLocator.getCoefficient(1))
        }
        val result = IntArray(numErrors)
        var e = 0
        var i = 1
        // Stops early once numErrors roots are found; a locator with fewer roots than its degree
        // means too many errors to correct.
        while (i < field.size && e < numErrors) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = field.inverse(i)
                e++
            }
            i++
        }
        if (e != numErrors) {
            throw ReedSolomonException("Error locator degree does not match number of roots")
        }
        return result
    }

    // Uses Forney's formula: each magnitude is omega(Xi^-1) divided by the product of (1 +
    // Xj*Xi^-1) over the other locations.
    private fun findErrorMagnitudes(field: GaloisField, errorEvaluator: GaloisPoly, errorLocations: IntArray): IntArray {
        val s = errorLocations.size
        val result = IntArray(s)
        for (i in 0..<s) {
            val xiInverse = field.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0..<s) {
                if (i != j) {
                    val term = field.multiply(errorLocations[j], xiInverse)
                    // Adds 1 in characteristic 2 by flipping the lowest bit, the same as term xor
                    // 1: 6 becomes 7 and 7 becomes 6.
                    val termPlus1 = if ((term and 0x1) == 0) term or 1 else term and 1.inv()
                    denominator = field.multiply(denominator, termPlus1)
                }
            }
            result[i] = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator))
            // With a non-zero generator base the formula gains an extra factor of Xi^-1; with base
            // 0 the quotient is used as it is.
            if (field.generatorBase != 0) {
                result[i] = field.multiply(result[i], xiInverse)
            }
        }
        return result
    }

    override fun transcode(
        resource: ResourceHandle?,
        options: LoadOptions?
    ): ResourceHandle? {
        // Wraps the incoming handle in a LazyDrawableResource tied to the target Resources; a null
        // handle passes through as null without touching the resources.
        val resources = target as Resources

        return if (resource != null)
            LazyDrawableResource(resources, resource)
        else
            null
    }

    // Looks up a cached compiled Pattern for the description's national number pattern and returns
    // true only when it matches the whole line; an empty pattern always returns false.
    fun matchesFilter(line: CharSequence, item: NumberDescription): Boolean {
        val pattern = item.nationalNumberPattern
        if (pattern.isEmpty()) return false
        val regex = (target as RegexPatternCache).getPatternForRegex(pattern)
        return regex.matcher(line).run { lookingAt() && matches() }
    }

    // Each sample stream wrapper calls this once it is prepared; only the call that brings
    // pendingPrepareCount to 0 builds the period's track groups and notifies its callback.
    fun onPrepared() {
        val period = target as HlsPeriod
        if (--period.pendingPrepareCount > 0) return

        // Two passes: the first sums the group counts so the array can be sized exactly, and the
        // second copies groups in wrapper order. For example, wrappers with 2 and 3 groups give a
        // 5-slot array holding the first wrapper's groups at 0-1.
        var trackCount = 0
        period.sampleStreamWrappers.forEach {
            it.assertPrepared()
            trackCount += it.trackGroups.length
        }
        val tracks = arrayOfNulls<TrackBundle>(trackCount)
        var index = 0
        period.sampleStreamWrappers.forEach {
            it.assertPrepared()
            val groupCount = it.trackGroups.length
            for (i in 0 until groupCount) {
                it.assertPrepared()
                tracks[index++] = it.trackGroups.get(i)
            }
        }
        period.trackGroups = TrackBundleArray(tracks)
        period.callback.onPrepared(period)
    }

    // Returns a parser to the target pool after dropping its data and header references, so pooled
    // parsers do not keep old GIF bytes alive. The method is synchronized on this holder, so
    // offers from several threads do not interleave.
    @Synchronized
    fun release(parser: GifHeaderReader) {
        parser.rawData = null
        parser.header = null
        val parsers = target as ArrayDeque<GifHeaderReader>
        parsers.offer(parser)
    }

    // Maps a numeric code to a consent source for one key: -30 gives TCF, -20 and 0 give API, -10
    // gives MANIFEST, 30 gives INITIALIZATION, and any other code, such as 10, gives UNSET. Any
    // previous value for that key is replaced.
    fun setConsentFromCode(source: zzjk, code: Int) {
        val consentType = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }

        (target as EnumMap<zzjk, ConsentSource>)[source] = consentType
    }

    // Stores the source for the key in the target map, replacing any earlier value.
    fun setConsent(source: zzjk, consent: ConsentSource) {
        (target as EnumMap<zzjk, ConsentSource>)[source] = consent
    }

    override fun cleanup() {
    }

    // Posts a v_2 runnable built from this holder and 20 to the target ScreenController's UI
    // thread, instead of running it on the calling thread.
    override fun onCompleted() {
        ScreenController.runOnUi(target as ScreenController, v_2(this, 20))
    }

    // Resets the position to 0 so the same buffer can be read again from the start, and returns
    // the same instance rather than a copy.
    override fun rewindAndGet(): Any {
        val byteBuffer = target as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }

    // Together with getEventTimeCount and getEventTime, this describes a timeline with one event
    // at time 0; -1 tells callers that no event comes after any given time.
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return -1
    }

    // On a failed subscription fetch, logs the message and an analytics event, then posts
    // PurchaseState(1) just as the success path does, so observers see the same state either way.
    override fun onFailure(msg: String?, throwable: Exception?) {
        PurchaseManager.log("repurchaseSameProduct - getDataSubs onError message=" + msg)
        val manager = (target as RepurchaseRequest).manager
        manager.logEvent("repurchase_after_purchase")
        manager.purchaseState.postValue(PurchaseState(1))
    }

    // Hands the loaded purchases to PurchaseManager before posting the state, so observers
    // reacting to PurchaseState(1) see the handled subscriptions.
    override fun onSubscriptionsLoaded(purchases: ArrayList<Any?>?) {
        val manager = (target as RepurchaseRequest).manager
        PurchaseManager.handleSubscriptions(manager, purchases)
        manager.purchaseState.postValue(PurchaseState(1))
    }

    // Returns the same target list for every time, matching the single-event timeline above.
    override fun getCues(timeUs: Long): List<*> {
        return target as List<*>
    }

    override fun getRoot(): View {
        return target as LinearLayout
    }

    // Moves delivery to the UI thread by wrapping the items in a BackgroundActionRunnable of type
    // 12 posted through the target ScreenController.
    override fun onItems(input: List<Any?>?) {
        ScreenController.runOnUi(
            target as ScreenController,
            BackgroundActionRunnable(12, this, input)
        )
    }

    override fun handleEmoji(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: EmojiGlyph
    ): Boolean {
        // When the matched span equals the target string, the glyph's flags keep their low two
        // bits and gain bit 4, and false is returned; otherwise flags are left alone and true is
        // returned. Example: flags 1 become 5, and flags 7 stay 7.
        return !TextUtils.equals(source.subSequence(start, end), target as String?).also {
            if (it) {
                dest.flags = dest.flags and 3 or 4
            }
        }
    }

    override fun getEventTime(index: Int): Long {
        return 0L
    }

    // Delegates to the function given to the kind-28 constructor; whatever it returns, or throws,
    // becomes the recovery result.
    override fun handleCorruption(ex: CorruptionException): Any? {
        return (target as (CorruptionException) -> Any?).invoke(
            ex
        )
    }

    // Turns a loaded option group into view-model state: logs a sample, posts EMPTY or package
    // info plus mapped items, keeps the plan selection consistent, decides tab visibility and
    // selected type, then filters and may auto-select an ordered option.
    override fun onResult(input: CachedOptionGroup) {
        val productDetailsModel = target as EsimPackageDetailsViewModel
        val screenState = productDetailsModel.stateLiveData
        val rawOptions = input.options
        val country = input.country
        if (rawOptions.isNullOrEmpty()) {
            AppLog.logLongMessage(
                "EsimPackageDetails_vm - raw_options EMPTY"
            )
        } else {
            // Logs at most the first four options, so a group of 10 logs entries [0] to [3] while
            // the count still reports 10.
            val shown = minOf(4, rawOptions.size)
            val dump = buildString {
                for (i in 0 until shown) {
                    val o = rawOptions[i] as ProductOption?
                    if (i > 0) {
                        append(" | ")
                    }
                    append("[")
                        .append(i)
                        .append("] id=")
                        .append(if (o != null) o.productId else "null")
                        .append(" type=")
                        .append(o?.esimProductType?.name ?: "null")
                        .append(" fup=")
                        .append(if (o != null) o.fup else "")
                        .append(" data=")
                        .append(if (o != null) o.dataAmount.toString() else "0")
                        .append(" validity=")
                        .append(if (o != null) o.validityDay else 0)
                }
            }
            AppLog.logLongMessage(
                "EsimPackageDetails_vm - raw_options count=" +
                        "${rawOptions.size}, " +
                        "first_$shown=$dump"
            )
        }
        // An empty or null option list posts EMPTY and a null error together, so the screen does
        // not show an earlier error message.
        if (rawOptions.isNullOrEmpty()) {
            AppLog.logLongMessage(
                "EsimPackageDetails_vm - onResult EMPTY, options missing"
            )
            screenState.postValue(ScreenState.EMPTY)
            productDetailsModel.errorLiveData.postValue(null)
        } else {
            val esimInfo = PackageInfo()
            esimInfo.countryName = country.getName()
            esimInfo.title = input.title
            esimInfo.countryCode = country.code
            val extra = input.extra
            if (extra != null) {
                esimInfo.note = extra.value as String?
            }
            productDetailsModel.packageLiveData.postValue(esimInfo)

            // Admin access counts only when the LiveData holds exactly TRUE, so a null value is
            // treated as false.
            val adminAllowed = java.lang.Boolean.TRUE == productDetailsModel.adminAllowed.getValue()
            val currency = input.currency
            val items = ArrayList<PackageItem?>()
            // Each raw option is handed to PackageItemMapper along with admin access, currency,
            // the source group and the shared items list, before the list is stored as products.
            rawOptions.forEach(
                PackageItemMapper(
                    adminAllowed,
                    currency,
                    input,
                    items
                )
            )
            productDetailsModel.products = items

            // Clear the selection if its option no longer exists in the items
            val selection = productDetailsModel.selectedPlanLiveData
            val current = selection.getValue() as OptionSelection?
            if (current != null && current.productId != null) {
                var found = false
                val it = productDetailsModel.products.iterator()
                while (it.hasNext()) {
                    val option = it.next() as PackageItem?
                    if (option != null && current.productId == option.id) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    selection.postValue(null)
                }
            }

            // This pass counts only non-null items whose type is exactly DAYPASS or DATA_PACKAGE;
            // any other type is ignored here.
            var dayPassCount = 0
            var dataPackageCount = 0
            val tabTypeDayPass: ProductType = ProductType.DAYPASS
            val tabTypeDataPackage: ProductType = ProductType.DATA_PACKAGE

            var it = productDetailsModel.products.iterator()
            while (it.hasNext()) {
                val option = it.next() as PackageItem?
                if (option != null) {
                    val optionType = option.type
                    if (optionType != null) {
                        if (optionType == tabTypeDayPass) {
                            dayPassCount++
                        } else if (optionType == tabTypeDataPackage) {
                            dataPackageCount++
                        }
                    }
                }
            }

            // Tabs appear only when both kinds exist. For example, 3 day passes and 0 data
            // packages hide the tabs and force DAYPASS, and with neither kind selectedType keeps
            // its earlier value.
            val tabsVisible = dayPassCount > 0 && dataPackageCount > 0
            productDetailsModel.tabsVisible = tabsVisible
            productDetailsModel.checkoutLiveData.postValue(tabsVisible)
            if (!productDetailsModel.tabsVisible) {
                if (dayPassCount > 0) {
                    productDetailsModel.selectedType = tabTypeDayPass
                } else if (dataPackageCount > 0) {
                    productDetailsModel.selectedType = tabTypeDataPackage
                }
            }

            // These counts exist only for the log line, and unlike the pass above they place every
            // non-null, non-DAYPASS type under data_package.
            var beforeSelectionDayPass = 0
            var beforeSelectionDataPackage = 0
            var beforeSelectionNull = 0
            it = productDetailsModel.products.iterator()
            while (it.hasNext()) {
                val option = it.next() as PackageItem?
                val optionType = option?.type
                if (optionType == null) {
                    beforeSelectionNull++
                } else if (optionType == tabTypeDayPass) {
                    beforeSelectionDayPass++
                } else {
                    beforeSelectionDataPackage++
                }
            }

            AppLog.logLongMessage(
                "EsimPackageDetails_vm - after_tab_selection rawItems=" + productDetailsModel.products.size +
                        ", daypass=" + beforeSelectionDayPass +
                        ", data_package=" + beforeSelectionDataPackage +
                        ", null_type=" + beforeSelectionNull +
                        ", tabsVisible=" + productDetailsModel.tabsVisible +
                        ", selectedType=" + (productDetailsModel.selectedType?.name ?: "null")
            )

            screenState.postValue(ScreenState.CONTENT)

            // Filtering runs after CONTENT is posted and after selectedType is final, so the first
            // filtered list matches the chosen tab.
            productDetailsModel.applyFilter(true)

            // Auto-open the ordered option
            val orderedOptionId = productDetailsModel.orderedOptionId
            // Finds the first item whose id equals the ordered option id; a blank id or an empty
            // product list skips the search.
            if (!TextUtils.isEmpty(orderedOptionId) && !productDetailsModel.products.isEmpty()) {
                val iterator = productDetailsModel.products.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next() as PackageItem
                    if (orderedOptionId != item.id) {
                        continue
                    }

                    val itemType = item.type
                    // When the item belongs to the other tab, its type is selected and the list
                    // filtered again before selectProduct, so the item is in the filtered list it
                    // is chosen from.
                    if (itemType != null && itemType != productDetailsModel.selectedType) {
                        productDetailsModel.selectedType = itemType
                        productDetailsModel.applyFilter(true)
                    }

                    productDetailsModel.selectProduct(orderedOptionId)

                    // Asks the view to switch to the data tab only when tabs are showing, since
                    // with hidden tabs selectedType already matches the item.
                    if (productDetailsModel.tabsVisible && itemType == tabTypeDataPackage) {
                        productDetailsModel.dataTabRequest.postValue(1)
                    }

                    // Stops after the first match, so a duplicate id later in the list is never
                    // selected.
                    return
                }
            }
        }
    }

    // Reports exactly one event, at index 0 with time 0 as returned by getEventTime.
    override fun getEventTimeCount(): Int {
        return 1
    }

    // Forwards the request to the period's own callback with the period as the source, ignoring
    // which loader asked.
    override fun onContinueLoadingRequested(source: ContinuousLoader?) {
        val period = target as HlsPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    // Decides whether a failed manifest load is retried, reports the error to the source's event
    // dispatcher and returns that decision.
    override fun onLoadError(
        loadable: LoadTask?,
        error: IOException?,
        errorCount: Int
    ): RetryDecision {
        val dataSpec = loadable as ParsingLoad
        val source = target as DashSource
        val taskId = dataSpec.taskId
        val uri = dataSpec.dataSource.lastOpenedUri
        val loadEvent = LoadEventData()
        val dataType = dataSpec.dataType

        source.loadErrorPolicy.javaClass
        // -9223372036854775807L marks that no retry is scheduled
        val retryDelayMs = if (
            error !is ParserException
            && error !is FileNotFoundException
            && error !is CleartextNotPermittedException
            && error !is UnexpectedLoaderException
        ) {
            // Walks the whole cause chain, so a DataSourceException with code a == 2008 ends
            // retries even when it is wrapped inside another IOException.
            var cause: Throwable? = error
            var isInvalidResponseCode = false
            while (cause != null) {
                if (cause is DataSourceException && cause.a == 2008) {
                    isInvalidResponseCode = true
                    break
                }
                cause = cause.cause
            }
            if (isInvalidResponseCode) {
                -9223372036854775807L
            } else {
                // Retry delay grows by one second per earlier failure and is capped at 5 s:
                // errorCount 1 retries at once, 3 waits 2000 ms and 7 waits 5000 ms.
                minOf((errorCount - 1) * 1000, 5000).toLong()
            }
        } else {
            -9223372036854775807L
        }

        val result = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.NO_RETRY
        } else {
            RetryDecision(retryDelayMs, 0, false)
        }

        // The dispatcher is told the load was canceled exactly when no retry follows.
        val wasCanceled = !result.isRetry()

        source.eventDispatcher.loadError(
            loadEvent,
            dataType,
            error,
            wasCanceled
        )

        return result
    }

    // Posts ERROR state first and then the message, so observers of both LiveData values see the
    // error screen paired with its text.
    override fun onError(msg: String?) {
        AppLog.logLongMessage(
            "EsimPackageDetails_vm - onError, " +
                    "msg=$msg"
        )

        val repository = target as EsimPackageDetailsViewModel
        repository.stateLiveData.postValue(ScreenState.ERROR)
        repository.errorLiveData.postValue(msg)
    }

    override fun onSuccess() {
        // Kind 26: a RatesManager refresh loaded its first page and finishes from the stored rates.
        if (kind == 26) {
            (target as app.rates.RatesManager).finishRefresh(typeKey)
            return
        }
        (target as ResultSink).javaClass
    }

    // Passes the target WindowManager's default display to the listener's c method at once;
    // unregister does nothing, so there is nothing to undo.
    override fun register(listener: com.unity3d.ads.adplayer.b) {
        listener.c((target as WindowManager).defaultDisplay)
    }

    // Reports the canceled manifest load to the dispatcher with unset start and end times and no
    // format data; the manifest and source state stay unchanged.
    override fun onLoadCanceled(
        loadable: LoadTask?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        val dataSpec = loadable as ParsingLoad
        val source = target as DashSource
        val taskId = dataSpec.taskId
        val uri = dataSpec.dataSource.lastOpenedUri
        val loadEvent = LoadEventData()
        source.loadErrorPolicy.javaClass
        source.eventDispatcher.loadCanceled(
            loadEvent,
            dataSpec.dataType,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L
        )
    }

    // Returns the holder itself, so the job's result is this object whatever its kind.
    override fun getResult(): Any {
        return this
    }

    // Handles a finished manifest load: reports completion, rejects out-of-sync or stale dynamic
    // manifests with delayed reloads, installs the new manifest and then either processes it or
    // first resolves the live clock offset.
    override fun onLoadCompleted(
        loadable: LoadTask?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        val dataSpec = loadable as ParsingLoad
        val source = target as DashSource
        val taskId = dataSpec.taskId
        val uri = dataSpec.dataSource.lastOpenedUri
        val loadEvent = LoadEventData()
        source.loadErrorPolicy.javaClass
        source.eventDispatcher.loadCompleted(
            loadEvent,
            dataSpec.dataType
        )
        val b = dataSpec.result as StreamManifest

        // size is 0 when no manifest was loaded before, and that first-load case decides below
        // whether a clock sync starts.
        val oldManifest = source.manifest
        val size = if (oldManifest == null) 0 else oldManifest.periods.size
        // Counts how many old periods start before the new manifest's first period; for example,
        // old periods starting at 0, 10 and 20 s with a new first period at 15 s give i = 2, the
        // periods that have dropped off the front.
        val periodCount = b.getPeriod(0).startMs
        var i = 0
        while (i < size && source.manifest.getPeriod(i).startMs < periodCount) {
            i++
        }
        if (b.dynamic) {
            var b2 = true
            // If the old manifest still holds more periods from that point on than the new one
            // has, the new one is behind the old and is rejected.
            if (size - i > b.periods.size) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest")
                b2 = false
            } else {
                val expiredPublishTimeUs = source.expiredPublishTimeUs
                // A dynamic manifest is accepted when no expiry time is set or its publish time,
                // converted from ms to us, is newer than the expired one; acceptance resets the
                // stale counter.
                if (expiredPublishTimeUs == -9223372036854775807L || b.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleReloadAttempts = 0
                } else {
                    MediaLog.warn(
                        "DashMediaSource", "Loaded stale dynamic manifest: " + b.publishTimeMs + ", " + source.expiredPublishTimeUs
                    )
                    b2 = false
                }
            }
            if (!b2) {
                // The counter is read before it is incremented, so with a minimum retry count of 3
                // the first three rejections schedule a reload, at 0, 1000 and 2000 ms, and the
                // fourth stores DashManifestStaleException.
                if (source.staleReloadAttempts++ < source.loadErrorPolicy.minRetryCount(dataSpec.dataType)) {
                    val delayMs = Math.min((source.staleReloadAttempts - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshManifestTask, delayMs)
                } else {
                    source.fatalError = DashManifestStaleException()
                }
                return
            }
        }
        source.manifest = b
        val z = source.manifestLoadPending
        // A pending load stays pending only while manifests remain dynamic; a static manifest
        // clears it.
        source.manifestLoadPending =
            b.dynamic and z
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        synchronized(source.manifestUriLock) {
            // Compares by identity so the URI is updated only when no other load has changed
            // manifestUri meanwhile; the manifest's own location wins over the last opened URI.
            if (dataSpec.spec.uri === source.manifestUri) {
                val location = source.manifest.location
                source.manifestUri = location ?: dataSpec.dataSource.lastOpenedUri
            }
        }
        // On a reload, firstPeriodId moves past the i dropped periods so period ids stay stable,
        // and the clock offset from the first load is kept.
        if (size != 0) {
            source.firstPeriodId += i
            source.processManifest(true)
            return
        }
        val type_ = source.manifest
        if (!type_.dynamic) {
            source.processManifest(true)
            return
        }
        // On the first load of a dynamic manifest, the UTC timing scheme chooses how the clock
        // offset is found; without a timing element NTP is used.
        val s = type_.utcTiming
        if (s != null) {
            val scheme = s.b
            // Direct schemes carry the time in the manifest itself, so the offset is the parsed
            // time minus the load end time; a parse failure still processes the manifest, just
            // without an offset.
            if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014")
                || MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
            ) {
                try {
                    source.elapsedRealtimeOffsetMs = (MediaUtil.parseXsDateTime(s.c) - source.manifestLoadEndTimestampMs)
                    source.processManifest(true)
                } catch (e: ParserException) {
                    MediaLog.error("DashMediaSource", "Failed to resolve time offset.", e)
                    source.processManifest(true)
                }
            } else if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                || MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
            ) {
                // The HTTP schemes start a separate load of the time URL and leave processManifest
                // to the kind-14 CallbackSwitch that receives the result.
                val dataSpec_ =
                    ParsingLoad(
                        source.dataSource,
                        Uri.parse(s.c),
                        5,
                        IsoDateParser()
                    )
                source.loader.startLoading(
                    dataSpec_,
                    CallbackSwitch(source, 14),
                    1
                )
                source.eventDispatcher.loadStarted(
                    LoadEventData(
                        dataSpec_.spec
                    ), dataSpec_.dataType, -1, null, 0, null, -9223372036854775807L,
                    -9223372036854775807L
                )
            } else if (MediaUtil.areEqual(
                    scheme,
                    "urn:mpeg:dash:utc:http-xsdate:2014"
                ) || MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
            ) {
                val dataSpec_ =
                    ParsingLoad(
                        source.dataSource,
                        Uri.parse(s.c),
                        5,
                        TypedParser(17)
                    )
                source.loader.startLoading(
                    dataSpec_,
                    CallbackSwitch(source, 14),
                    1
                )
                source.eventDispatcher.loadStarted(
                    LoadEventData(
                        dataSpec_.spec
                    ), dataSpec_.dataType, -1, null, 0, null, -9223372036854775807L,
                    -9223372036854775807L
                )
            } else if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") || MediaUtil.areEqual(
                    scheme,
                    "urn:mpeg:dash:utc:ntp:2012"
                )
            ) {
                source.loadNtpTimeOffset()
            } else {
                // An unknown scheme is logged as an error but the manifest is still processed, so
                // playback can go on without a clock offset.
                MediaLog.error("DashMediaSource", "Failed to resolve time offset.", IOException("Unsupported UTC timing scheme"))
                source.processManifest(true)
            }
            return
        }
        source.loadNtpTimeOffset()
    }

    // Continues a token task by running the target action with the task's string result on
    // success.
    override fun then(task: Task<Any?>): Any? {
        val taskContinuation = target as RecaptchaAction
        if (task.isSuccessful()) {
            return taskContinuation.runWithToken(task.result as String?)
        } else {
            val error = task.exception
            // checkNotNull throws if a failed task carries no exception, so the message read below
            // comes from a real error.
            Preconditions.checkNotNull(error)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + error!!.message + "\n\n Failing open with a fake token."
            )
            return taskContinuation.runWithToken("NO_RECAPTCHA")
        }
    }

    // For kind 4, encodes the consent map as "1" followed by one code per zzjk value in
    // declaration order, using UNSET's code for missing keys; other kinds use Object's default
    // text.
    override fun toString(): String {
        val s: String = when (kind) {
            4 -> {
                val map = target as EnumMap<zzjk, ConsentSource>
                val sb = StringBuilder("1")
                for (key in zzjk.values()) {
                    val value: ConsentSource = map[key] ?: ConsentSource.UNSET
                    sb.append(value.code)
                }
                sb.toString()
            }
            else -> {
                super.toString()
            }
        }
        return s
    }

    override fun unregister() {
    }

    // Chooses the animation type from the first keyframe alone: a static first item gives
    // StaticKeyframeAnimation, anything else CurveKeyframeAnimation. An empty list throws
    // IndexOutOfBoundsException.
    override fun createAnimation(): KeyframeAnimation {
        val items = target as ArrayList<Item>
        return if (items[0].isStatic()) StaticKeyframeAnimation(items, 1) else CurveKeyframeAnimation(
            items
        )
    }

    override fun getKeyframes(): List<*> {
        return target as ArrayList<Item>
    }

    // True only for exactly one keyframe that is itself static; an empty list or several keyframes
    // return false.
    override fun isStatic(): Boolean {
        val items = target as ArrayList<Item>
        return items.size == 1 && items[0].isStatic()
    }

    fun requestPlacement(
        listener: PlacementReadyListener?,
        placementAdUnitId: String?,
        parameters: PlacementCustomParameters?
    ) {
        val sdk = TapSdk.instance
        val apiToken = sdk.apiToken
        // The branch runs only when the token has at least one character that is not a space; a
        // token of only spaces falls through to the error log.
        if (apiToken != null && apiToken.length > 0 && !sdk.apiToken.replace(" ", "").isEmpty()) {
            sdk.getConfig().javaClass
            SdkLog.debug("SDK isn't ready putting placement request on the queue")
            // The listener is told about the placement error before the request is built, and a
            // null listener throws at this point.
            listener!!.onPlacementReady(
                PlacementError("Can't initialized the placement at this time because the SDK isn't ready", placementAdUnitId, 0)
            )
            val queue = target as PlacementQueue
            val requestQueue = queue.requestQueue
            // Builds a PendingPlacement for this queue and wraps it in a QueuedRequest on the
            // queue's requestQueue inside a new PlacementRequest, which is not kept here.
            val pending = PendingPlacement(queue, listener, placementAdUnitId, parameters)
            PlacementRequest(placementAdUnitId, QueuedRequest(requestQueue, pending))
            return
        }
        SdkLog.error("Placement can't be initiated before setting the api token")
    }

    // Continues a settings task: with settings present, the returned task completes once both
    // sending pending reports and sending reports on the background worker's executor have
    // finished.
    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val controller = (target as ReportTrigger).controller

        // Null settings give a task already completed with null, so the chain still finishes and
        // nothing is sent.
        return if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null as Throwable?)
            Tasks.forResult(null)
        } else {
            Tasks.whenAll(
                ReportController.sendPending(controller),
                controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor)
            ) as Task<Any?>
        }
    }

    // Kind 26 ignores the error here; other kinds require a non-null ResultSink target, and a null
    // target throws NullPointerException.
    override fun onError(exception: Exception) {
        // Kind 26: the failed rates page already reported it and cleared the loading flag.
        if (kind == 26) {
            return
        }
        val listener = target as ResultSink?
        exception.message
        listener!!.javaClass
    }
}
