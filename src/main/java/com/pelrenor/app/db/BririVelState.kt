/*
 * Acts as a single adapter object for many unrelated callbacks and helper roles. Each instance
 * holds one `target` object and an integer `kind`, and each constructor or factory sets both for
 * one role. Every interface method casts `target` to the type that role needs, so an instance only
 * works with the methods of the role it was built for; any other method fails the cast. The roles
 * cover Retrofit and Play services task callbacks, WebView support-library boundary calls,
 * Matroska element parsing and byte reading over an InputStream, view model and sign-in callbacks,
 * and a Room query. `getInstance` keeps a lazily created shared instance whose target is the
 * database that `instanceTarget` initializes.
 */
package com.pelrenor.app.db

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebView

import androidx.media3.common.ParserException
import androidx.viewpager2.widget.ViewPager2

import accessibility.LegacyHelper
import accessibility.LegacyHelperApi26
import accessibility.LookupResult
import accessibility.NodeProvider

import app.auth.flow.UnifiedAuthEntryViewModel

import boundary.WebResources

import app.callflow.HybridDispatcher

import color.ColorInfoUtil

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.facebook.FacebookSdk
import com.facebook.internal.g_2
import com.facebook.internal.k0_2
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.pelrenor.app.R
import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity
import com.pelrenor.app.feature_welcome.WelcomeNew
import com.pelrenor.app.network.ApiResult

import app.ads2.AdCompletionListener
import app.callbacks.AnalyticsLogger
import app.callbacks.ResponseHandler

import coroutines.ConfigState

import cursor.CursorUtils

import app.dispatch4.TaskRunnable

import app.esim.PlanViewModel

import app.callbacks2.ConfigKey

import app.finance.ReportSummary

import fragments.FragmentContract
import fragments.FragmentHolder

import functions.MapFunction

import futures.AsyncTransform
import futures.ResultHolder

import util.MethodToInvoke

import imaging.ByteReader
import imaging.ConfigStateAdapter

import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CountDownLatch

import kotlin.math.max
import kotlin.math.min

import media.DataSubScreen
import media.ReactivateNumber

import okhttp3.ResponseBody

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject

import pager.PageNavigationCommand

import payload.MatroskaReader
import payload.TrackInfo

import app.pricing.PlanCallback

import app.recovery.PlanRepurchaseViewModel

import reflect.ConstructorFactory
import reflect.TypeCreator

import reports.ReportListener

import results.PendingResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.callbacks.OAuthCallback

import androidx.room.RoomSQLiteQuery

import styles.StyleAttrs

import telemetry.RequestListener

import app.verify.upgrade.UpgradeViewModel

import webviews.FeatureProvider

import windowing.OnCommonListener
import windowing.OnDialogActionListener
import windowing.OnPlanChangedListener
import windowing.OnWindowListener

class BririVelState(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : PageNavigationCommand, FeatureProvider, Callback<ResponseBody>, AsyncTransform, AdCompletionListener, FragmentContract,
    OAuthCallback, TypeCreator, PlanCallback, ReportListener, RequestListener, NodeProvider,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ByteReader {

    /**
     * Mode 28 makes the target a CountDownLatch with count 1. `onSuccess(Any?)`,
     * `onFailure(Exception)` and `onCanceled` all count it down, so any task outcome releases a
     * single waiter. Every other mode gets an accessibility helper that is given this instance.
     */
    constructor(mode: Int) : this(null, mode) {
        target = when (mode) {
            28 -> CountDownLatch(1)
            else -> {
                // On API 26 and above the LegacyHelperApi26 variant is used; older platforms get
                // LegacyHelper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LegacyHelperApi26(this)
                } else {
                    LegacyHelper(this)
                }
            }
        }
    }

    /**
     * Leaves `target` null, so the caller must assign it before using any method; `ofContext` does
     * this with a Context.
     */
    constructor(mode: Int, flag: Boolean) : this(null, mode)

    /**
     * Uses kind 20. The window listener class depends on the SDK level, tested from newest down:
     * 35 and above, then 30, then 26, then anything older. Each listener gets the window and a
     * HybridDispatcher built around the view.
     */
    constructor(window: Window, view: View) : this(null, 20) {
        val helper = HybridDispatcher(view)
        target = if (Build.VERSION.SDK_INT >= 35) {
            OnWindowListener(window, helper)
        } else if (Build.VERSION.SDK_INT >= 30) {
            OnPlanChangedListener(window, helper)
        } else if (Build.VERSION.SDK_INT >= 26) {
            OnDialogActionListener(window, helper)
        } else {
            OnCommonListener(window, helper)
        }
    }

    /**
     * Uses kind 24 and stores the action plus an underscore as the prefix that `buildCacheKey`
     * puts in front of each key. For example, "cart" becomes "cart_".
     */
    constructor(action: String) : this(action + "_", 24)

    /**
     * Uses kind 7 and stores a dialog Uri as the target. A null params Bundle is replaced with an
     * empty one.
     */
    constructor(action: String, params: Bundle?) : this(null, 7) {
        val bundle = params ?: Bundle()
        // Each value from `MethodToInvoke.values(2)` is turned into an action name: 1 gives
        // "context_choose" and 2 gives "join_tournament". Any other value throws
        // NullPointerException, so this list must hold only those two values.
        val actionKinds = MethodToInvoke.values(2)
        val gamingActions = ArrayList<String>(actionKinds.size)
        for (actionKind in actionKinds) {
            val actionName = when (actionKind) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            gamingActions.add(actionName)
        }
        // A gaming action goes to the Facebook gaming domain with the path "/dialog/<action>". Any
        // other action goes under the Graph API version path. For example, "share" becomes the
        // version followed by "/dialog/share".
        val uri: Uri = if (gamingActions.contains(action)) {
            k0_2.a(String.format("%s", FacebookSdk.getFacebookGamingDomain()), "/dialog/$action", bundle)
        } else {
            k0_2.a(g_2.g(), FacebookSdk.getGraphApiVersion() + "/dialog/" + action, bundle)
        }
        target = uri
    }

    /**
     * Uses kind 3 and wraps the ConfigState in a ConfigStateAdapter with argument 17, inside a
     * ConfigKey.
     */
    constructor(item: ConfigState) : this(null, 3) {
        target = ConfigKey(ConfigStateAdapter(item, 17))
    }

    override fun toString(): String {
        // Only kind 14 adds the fragment holder to the text; every other kind uses the default
        // Object text.
        if (kind != 14) {
            return super.toString()
        }

        val holder = target as FragmentHolder
        return super.toString() + "{fragment=" + holder + "}"
    }

    /**
     * A transport or conversion failure from Retrofit is passed to the ResponseHandler target as
     * an ApiResult built from the throwable.
     */
    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
        val callback = target as ResponseHandler
        callback.accept(ApiResult.fromThrowable(throwable))
    }

    /**
     * This and the other WebView boundary methods expect a WebViewProviderFactoryBoundaryInterface
     * as the target. They pass the factory's object through `WebResources.unwrap` together with
     * the interface class wanted.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        val converter = WebResources.unwrap(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        )
        return converter as WebkitToCompatConverterBoundaryInterface?
    }

    /**
     * Builds an instance of the target Class through `ConstructorFactory.unsafeAllocator`. Any
     * exception is rethrown as a RuntimeException that names the class and suggests registering a
     * creator or adapter.
     */
    override fun createInstance(): Any? {
        val targetClass = target as Class<*>
        return try {
            ConstructorFactory.unsafeAllocator.newInstance(targetClass)
        } catch (exception: Exception) {
            throw RuntimeException(
                "Unable to create instance of $targetClass. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                exception
            )
        }
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface? {
        val provider = WebResources.unwrap(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        )
        return provider as WebViewProviderBoundaryInterface?
    }

    /**
     * The height comes from the height attribute of StyleAttrs.attrs in the action bar style and defaults to
     * 0. When tabs are not embedded it is capped at the stacked maximum height.
     */
    fun getActionBarHeight(): Int {
        val context = target as Context
        // The attributes are read from the action bar style attribute with no AttributeSet, so
        // only theme and style values count.
        val styledAttributes = context.obtainStyledAttributes(null, StyleAttrs.attrs, R.attr.actionBarStyle, 0)
        var actionBarHeight = styledAttributes.getLayoutDimension(androidx.appcompat.R.styleable.ActionBar_height, 0)
        val resources = context.resources

        // Example: a style height of 64 px with a stacked maximum of 48 px gives 48 when tabs are
        // not embedded, and 64 when they are.
        if (!context.resources.getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            actionBarHeight = min(
                actionBarHeight,
                resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height)
            )
        }

        // The TypedArray is recycled only after the height has been read, so the returned value is
        // not affected.
        styledAttributes.recycle()
        return actionBarHeight
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        val statics = WebResources.unwrap(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        )
        return statics as StaticsBoundaryInterface?
    }

    /**
     * The target must be the prefix String set by the single-String constructor. The key is the
     * prefix followed by the item's text, and the item's text must be non-empty and made only of
     * letters or digits.
     */
    fun buildCacheKey(item: Any): String {
        val rawKey = item.toString()
        // Keys may only contain letters and digits, checked per code point.
        var valid = rawKey.isNotEmpty()
        var index = 0
        while (valid && index < rawKey.length) {
            val codePoint = rawKey.codePointAt(index)
            if (!Character.isLetterOrDigit(codePoint)) {
                valid = false
            }
            // Stepping by `charCount` keeps surrogate pairs together, so a letter outside the
            // Basic Multilingual Plane counts as one code point.
            index += Character.charCount(codePoint)
        }
        if (!valid) {
            throw IllegalArgumentException(MethodToInvoke.concat("Invalid key: ", rawKey))
        }

        // `as` binds tighter than `+`, so the prefix String is concatenated with the item. For
        // example, prefix "cart_" and item 42 give "cart_42".
        return target as String? + item
    }

    fun setCurrentMode(mode: Int) {
        (target as CursorUtils).setCurrentPosition(mode)
    }

    fun lookupCodec(trackId: Int): LookupResult? {
        return null
    }

    /**
     * Unlike the other boundary methods, the target is handed to `WebResources.profileStoreOf`
     * directly. A null target fails the `!!` before that call.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        val store = WebResources.unwrap(
            ProfileStoreBoundaryInterface::class.java,
            WebResources.profileStoreOf(target!!)
        )
        return store as ProfileStoreBoundaryInterface?
    }

    /**
     * The result is true when at least one incoming message from the given number has a null
     * content type, or a type other than verify_code or promotion.
     */
    fun hasUnverifiedMessageFrom(phoneNumber: String?): Boolean {
        val entity = (target as MessageRecordDao).host as androidx.room.RoomDatabase
        val statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM TextMessageRecords WHERE other_number = ? AND message_type = 'in' AND (content_type IS NULL OR content_type NOT IN ('verify_code', 'promotion')))", 1)

        // A null number is bound as SQL NULL. Because `other_number = NULL` is never true in SQL,
        // the EXISTS yields 0 and the method returns false.
        if (phoneNumber == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, phoneNumber)
        }

        // Room's `assertNotMainThread` throws on the main thread unless the database allows
        // main-thread queries, so callers must run this on a background thread.
        entity.assertNotMainThread()
        val cursor = entity.query(statement)
        return try {
            if (cursor.moveToFirst()) {
                cursor.getInt(0) != 0
            } else {
                false
            }
        } finally {
            // The cursor is closed and the pooled statement released even when reading throws, so
            // neither is leaked.
            cursor.close()
            statement.release()
        }
    }

    fun releaseResources() {
        (target as CursorUtils).release()
    }

    override fun getWebViewFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * A null mapped value becomes the shared `ResultHolder.EMPTY`. Any other value is wrapped in a
     * new ResultHolder with second argument 0.
     */
    override fun apply(item: Any?): PendingResult {
        val calculated = (target as MapFunction).applyValue(item)
        return if (calculated == null) {
            ResultHolder.EMPTY
        } else {
            ResultHolder(calculated, 0)
        }
    }

    /**
     * The previous index is taken from the ViewPager2 passed in. The move is applied to the pager
     * held by the ActivityRunnable target, and is skipped when that pager has user input disabled.
     * True is returned in both cases.
     */
    override fun goToPreviousPage(view: View): Boolean {
        val viewPager = view as ViewPager2
        val outState = target as ActivityRunnable
        val restoredPosition = viewPager.currentItem - 1
        val viewPager2 = outState.pager as ViewPager2
        if (viewPager2.isUserInputEnabled) {
            viewPager2.setCurrentItem(restoredPosition)
        }
        return true
    }

    /**
     * Called when the ad flow ends. It logs the event, then asks the WelcomeNew target to advance
     * a page if needed.
     */
    override fun showAdComplete() {
        AnalyticsLogger.logLongMessage("WelcomeNew.attemptShowAdAndProceed.onShowAdComplete: ad flow finished (or skipped), will goToNextPageIfNeeded")
        val loadStates = target as WelcomeNew
        WelcomeNew.logger
        loadStates.goToNextPageIfNeeded()
    }

    /**
     * Success and error results are not handled here directly. Each is posted to the main thread
     * through the PlanRepurchaseViewModel helper as a TaskRunnable, with tag 21 for data and 22
     * for errors.
     */
    override fun onSuccess2(data: ReportSummary) {
        PlanRepurchaseViewModel.runOnMainThread(target as PlanRepurchaseViewModel, TaskRunnable(21, this, data))
    }

    override fun onError(item: String) {
        PlanRepurchaseViewModel.runOnMainThread(target as PlanRepurchaseViewModel, TaskRunnable(22, this, item))
    }

    /**
     * Sends exactly one ApiResult to the ResponseHandler target. It is an HTTP error for any
     * non-2xx code, empty for a missing body, success when "result" equals "success", otherwise a
     * result carrying the status.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val callback = target as ResponseHandler
        if (!response.isSuccessful) {
            callback.accept(ApiResult.httpError(response.code()))
            return
        }

        try {
            val body = response.body()
            // `use` closes the response body on every path, including the early return for a null
            // body and any exception thrown while parsing.
            body.use { responseBody ->
                if (responseBody == null) {
                    callback.accept(ApiResult.empty())
                    return
                }

                val json = JSONObject(responseBody.string())
                Log.d("asdf device_subscription_history", json.toString())
                // `optString` returns an empty string when "result" is missing. That case is
                // reported as "failed", as is an empty value; any other non-success value such as
                // "expired" is passed through unchanged.
                val status = json.optString("result")
                if ("success" == status) {
                    callback.accept(ApiResult.success(json))
                } else {
                    val normalizedStatus = if (status.isEmpty()) "failed" else status
                    callback.accept(ApiResult.withResult(normalizedStatus, json))
                }
            }
        } catch (exception: Exception) {
            // Covers failures while reading the body and JSON parse failures, so the callback
            // still gets a result.
            callback.accept(ApiResult.fromException(exception))
        }
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        // The target must be the InputStream this reader wraps. A negative count skips nothing and
        // returns 0.
        val inputStream = target as InputStream
        if (count < 0L) {
            return 0L
        }

        var remaining = count
        while (remaining > 0L) {
            var skipped = inputStream.skip(remaining)
            // `InputStream.skip` may return 0 before the end of the stream. Reading one byte tells
            // a stall apart from end of stream: end stops the loop, and a byte read counts as one
            // skipped.
            if (skipped <= 0L) {
                if (inputStream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }

        // Returns the number actually skipped. For example, asking for 10 with 4 bytes left
        // returns 4.
        return count - remaining
    }

    /**
     * Applies one unsigned-integer Matroska element to the MatroskaReader target. Track-level
     * values first check that a track entry is open, and then set a field on the current track.
     */
    @Throws(ParserException::class)
    fun parseElementValue(elementId: Int, value: Long) {
        val extractor = target as MatroskaReader
        when (elementId) {
            // Version and encoding elements are only checked: any value other than the single
            // supported one, or the 1–2 range for DocTypeReadVersion, throws ParserException.
            20529 -> if (value != 0L) {
                throw ParserException.a(null, "ContentEncodingOrder $value not supported")
            }
            20530 -> if (value != 1L) {
                throw ParserException.a(null, "ContentEncodingScope $value not supported")
            }
            131 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.type = value.toInt()
            }
            136 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.flagDefault = value == 1L
            }
            // Timecode-based values go through `scaleTimecodeToUs`, so they depend on the timecode
            // scale already read.
            155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
            159 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.width = value.toInt()
            }
            179 -> {
                extractor.assertInCues(elementId)
                extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value))
            }
            186 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.height = value.toInt()
            }
            215 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.number = value.toInt()
            }
            231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
            238 -> extractor.blockAdditionalId = value.toInt()
            241 -> {
                // Only the first cluster position of each cue point is recorded.
                if (!extractor.seenClusterPositionForCuePoint) {
                    extractor.assertInCues(elementId)
                    extractor.cueClusterPositions.add(value)
                    extractor.seenClusterPositionForCuePoint = true
                }
            }
            251 -> extractor.blockHasReferenceBlock = true
            16871 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ParserException.a(null, "ContentCompAlgo $value not supported")
            }
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException.a(null, "DocTypeReadVersion $value not supported")
            }
            17143 -> if (value != 1L) {
                throw ParserException.a(null, "EBMLReadVersion $value not supported")
            }
            18401 -> if (value != 5L) {
                throw ParserException.a(null, "ContentEncAlgo $value not supported")
            }
            18408 -> if (value != 1L) {
                throw ParserException.a(null, "AESSettingsCipherMode $value not supported")
            }
            // The stored position is absolute: the element value is relative to the segment
            // content. For example, 4096 with a segment content position of 52 gives 4148.
            21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition
            21432 -> {
                val stereoValue = value.toInt()
                extractor.assertInTrackEntry(elementId)
                // Stereo values are remapped (0→0, 1→2, 3→1, 15→3). Any other value leaves the
                // track's stereo mode unchanged.
                when (stereoValue) {
                    0 -> extractor.currentTrack.stereoMode = 0
                    1 -> extractor.currentTrack.stereoMode = 2
                    3 -> extractor.currentTrack.stereoMode = 1
                    15 -> extractor.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.flagForced = value == 1L
            }
            21938 -> {
                extractor.assertInTrackEntry(elementId)
                val currentTrack = extractor.currentTrack
                currentTrack.hasColorInfo = true
                currentTrack.bitsPerChannel = value.toInt()
            }
            21998 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.codecDelayNs = value
            }
            22203 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> extractor.discardPaddingNs = value
            30321 -> {
                extractor.assertInTrackEntry(elementId)
                when (value.toInt()) {
                    0 -> extractor.currentTrack.projectionType = 0
                    1 -> extractor.currentTrack.projectionType = 1
                    2 -> extractor.currentTrack.projectionType = 2
                    3 -> extractor.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> extractor.timecodeScale = value
            // Color range value 1 becomes 2 and value 2 becomes 1; any other value leaves the
            // field as it was.
            21945 -> {
                extractor.assertInTrackEntry(elementId)
                when (value.toInt()) {
                    1 -> extractor.currentTrack.colorRange = 2
                    2 -> extractor.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                extractor.assertInTrackEntry(elementId)
                // A mapping result of -1 means the value is not recognized, so the earlier
                // transfer setting is kept. Unlike color space and bits per channel, this element
                // does not set `hasColorInfo`.
                val colorTransfer = ColorInfoUtil.colorTransferOf(value.toInt())
                if (colorTransfer != -1) {
                    extractor.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.hasColorInfo = true
                val colorSpace = ColorInfoUtil.colorSpaceOf(value.toInt())
                if (colorSpace != -1) {
                    extractor.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                extractor.assertInTrackEntry(elementId)
                extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    /**
     * Handles no bundle command and always returns false. Like the two lookup methods, which
     * always return null, it has no behavior.
     */
    fun onBundleCommand(id: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * The target must be an InputStream. End of stream throws EOFException instead of returning
     * -1, so each value returned is 0 to 255.
     */
    @Throws(IOException::class)
    override fun readByte(): Short {
        val value = (target as InputStream).read()
        if (value == -1) {
            throw java.io.EOFException()
        }
        return value.toShort()
    }

    /**
     * Chooses a size class from the configuration's dp sizes. Any dimension over 600 returns 5,
     * widths under 500 return 2 or 3, and other widths return 4. For example, a width of 411
     * returns 3, a width of 320 returns 2, and a width of 550 returns 4.
     */
    fun getScreenSizeClass(): Int {
        val configuration = (target as Context).resources.configuration
        val widthDp = configuration.screenWidthDp
        val heightDp = configuration.screenHeightDp

        return when {
            configuration.smallestScreenWidthDp > 600 -> 5
            widthDp > 600 -> 5
            widthDp > 960 && heightDp > 720 -> 5
            widthDp > 720 && heightDp > 960 -> 5
            // When width is under 500 the two 4 cases inside cannot match, because both need a
            // width over 480 and one of over 640. The 360 dp threshold alone then chooses between
            // 3 and 2.
            widthDp < 500 -> {
                when {
                    widthDp > 640 && heightDp > 480 -> 4
                    widthDp > 480 && heightDp > 640 -> 4
                    widthDp >= 360 -> 3
                    else -> 2
                }
            }
            else -> 4
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // The first byte is the high byte (big-endian). For example, bytes 0x12 then 0x34 give
        // 0x1234, which is 4660.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    /**
     * On a failed OAuth attempt the progress indicator is dismissed first. Then the error code is
     * reported through the view model together with the current UI state.
     */
    override fun onFailed(errorCode: Int) {
        val activity = target as UnifiedAuthEntryActivity
        UnifiedAuthEntryActivity.requestCode
        activity.dismissProgress()
        UnifiedAuthEntryViewModel.reportGoogleOAuthFailure(activity.pendingScrollToEnd.uiState, errorCode)
    }

    fun lookupTrackFormat(trackId: Int): LookupResult? {
        return null
    }

    /**
     * Only dismisses the progress indicator; the picker itself handles the rest of the flow.
     */
    override fun onPickerLaunched() {
        val activity = target as UnifiedAuthEntryActivity
        UnifiedAuthEntryActivity.requestCode
        activity.dismissProgress()
    }

    /**
     * Reads one binary Matroska element into the MatroskaReader target. For Block (161) and
     * SimpleBlock (163) it steps through blockState: 0 before the track number is read, 1 after
     * it, and 2 once the header and lacing sizes are known. A step that already finished is not
     * repeated on a later call.
     */
    @Throws(ParserException::class)
    fun parseBlockElement(id: Int, contentSize: Int, input: DataSubScreen) {
        val reader = target as MatroskaReader
        val asianScriptSpacer = reader.pendingScrollToEnd
        val tracks = reader.tracks
        val timecode = reader.byteBuffer
        val videoStartTime = reader.scratch
        if (id == 161 || id == 163) {
            if (reader.blockState == 0) {
                reader.blockTrackNumber = asianScriptSpacer.readUnsignedVarint(input, false, true, 8).toInt()
                reader.blockTrackNumberLength = asianScriptSpacer.lastLength
                reader.blockDurationUs = -9223372036854775807L
                reader.blockState = 1
                videoStartTime.reset(0)
            }
            // When no track matches the block's track number, the rest of the element is skipped
            // and the state goes back to 0, so the next block starts cleanly.
            val track = tracks.get(reader.blockTrackNumber) as TrackInfo?
            if (track == null) {
                input.skipFully(contentSize - reader.blockTrackNumberLength)
                reader.blockState = 0
                return
            }
            Objects.requireNonNull(track.output)
            if (reader.blockState == 1) {
                reader.readScratch(input, 3)
                // Bits 1-2 of the flags byte select the lacing type.
                val lacing = (videoStartTime.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    reader.blockSampleCount = 1
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(max(sizes.size * 2, 1))
                    }
                    reader.blockSampleSizes = sizes
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3
                } else {
                    reader.readScratch(input, 4)
                    // The laced sample count is stored as count minus one, so a byte of 0x04 means
                    // 5 samples.
                    val sampleCount = (videoStartTime.data[3].toInt() and 0xff) + 1
                    reader.blockSampleCount = sampleCount
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        // The size array grows to at least double its old length, so the array is
                        // reused across blocks and reallocated only rarely.
                        sizes = IntArray(max(sizes.size * 2, sampleCount))
                    }
                    reader.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            val lastIndex = reader.blockSampleCount - 1
                            while (sampleIndex < lastIndex) {
                                reader.blockSampleSizes[sampleIndex] = 0
                                while (true) {
                                    val nextHeaderSize = headerSize + 1
                                    // The scratch buffer is read one byte further for each lace
                                    // byte; `headerSize` tracks how many header bytes have been
                                    // used. For example, bytes 255 and 10 give a size of 265.
                                    reader.readScratch(input, nextHeaderSize)
                                    val byteValue = videoStartTime.data[headerSize].toInt() and 0xff
                                    reader.blockSampleSizes[sampleIndex] += byteValue
                                    headerSize = nextHeaderSize
                                    if (byteValue != 255) {
                                        totalSize += reader.blockSampleSizes[sampleIndex]
                                        sampleIndex++
                                        break
                                    }
                                }
                            }
                            // The final lace has no stored size. It is whatever remains of the
                            // element after the track number, the header and the earlier samples.
                            reader.blockSampleSizes[lastIndex] =
                                contentSize - reader.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParserException.a(null, "Unexpected lacing value: $lacing")
                            }
                            // EBML lacing: sizes are variable-length integers.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            val lastIndex = reader.blockSampleCount - 1
                            while (sampleIndex < lastIndex) {
                                reader.blockSampleSizes[sampleIndex] = 0
                                var readPosition = headerSize + 1
                                reader.readScratch(input, readPosition)
                                // A zero first byte has no length-marker bit, so no varint length
                                // can be found.
                                if (videoStartTime.data[headerSize].toInt() == 0) {
                                    throw ParserException.a(null, "No valid varint length mask found")
                                }
                                var lengthIndex = 0
                                var endPosition = readPosition
                                var value = 0L
                                while (lengthIndex < 8) {
                                    val mask = 1 shl (7 - lengthIndex)
                                    if ((videoStartTime.data[headerSize].toInt() and mask) == 0) {
                                        lengthIndex++
                                        continue
                                    }
                                    endPosition = readPosition + lengthIndex
                                    reader.readScratch(input, endPosition)
                                    // The marker bit is cleared from the first byte and the
                                    // following bytes are appended big-endian. For example, 0x81
                                    // gives 1, and 0x40 0x02 gives 2.
                                    value = (videoStartTime.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (readPosition < endPosition) {
                                        value = (value shl 8) or (videoStartTime.data[readPosition].toInt() and 0xff).toLong()
                                        readPosition++
                                    }
                                    // Sizes after the first are stored as signed differences.
                                    if (sampleIndex > 0) {
                                        // The bias is 2^(7n−1)−1 for an n-byte varint. For one
                                        // byte it is 63, so 0xBF means a difference of 0 and 0xC0
                                        // means a difference of +1.
                                        value -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParserException.a(null, "EBML lacing sample size out of range.")
                                }
                                var laceSize = value.toInt()
                                val laceSizes = reader.blockSampleSizes
                                // Differences are added to the previous sample size to give an
                                // absolute size.
                                if (sampleIndex != 0) {
                                    laceSize += laceSizes[sampleIndex - 1]
                                }
                                laceSizes[sampleIndex] = laceSize
                                totalSize += laceSize
                                sampleIndex++
                                headerSize = endPosition
                            }
                            reader.blockSampleSizes[lastIndex] =
                                contentSize - reader.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Fixed-size lacing
                        val sampleSize = contentSize - reader.blockTrackNumberLength - 4
                        val count = reader.blockSampleCount
                        // All samples get the same size. For example, 995 bytes over 5 samples
                        // gives 199 each.
                        Arrays.fill(sizes, 0, count, sampleSize / count)
                    }
                }
                val data = videoStartTime.data
                val timecodeHigh = data[0].toInt() shl 8
                // The high byte is sign-extended, so bytes 0xFF 0xFE give a relative timecode of
                // -2 before it is scaled and added to the cluster time.
                val relativeTimecode = (data[1].toInt() and 0xff) or timecodeHigh
                val clusterTimecodeUs = reader.clusterTimecodeUs
                reader.blockTimeUs = reader.scaleTimecodeToUs(relativeTimecode.toLong()) + clusterTimecodeUs
                // The flag is 1 for every block of a track with type 2, or for a SimpleBlock whose
                // flags byte has bit 0x80 set. Otherwise it is 0.
                reader.blockFlags =
                    if (track.type != 2 && (id != 163 || (videoStartTime.data[2].toInt() and 0x80) != 128)) 0 else 1
                reader.blockState = 2
                reader.blockSampleIndex = 0
            }
            // A SimpleBlock writes and commits each sample, then resets the state to 0. Each
            // sample is offset from the block time by index × default duration. For example, with
            // 20,000,000 ns per sample, the third sample is 40,000 µs after the block time.
            if (id == 163) {
                while (reader.blockSampleIndex < reader.blockSampleCount) {
                    val sampleSize = reader.writeSampleData(
                        input, track, reader.blockSampleSizes[reader.blockSampleIndex], false
                    )
                    val blockTimeUs = reader.blockTimeUs
                    reader.commitSampleToOutput(
                        track,
                        reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                        reader.blockFlags,
                        sampleSize,
                        0
                    )
                    reader.blockSampleIndex++
                }
                reader.blockState = 0
                return
            }
            // A plain Block only writes its samples here and stores each written size back into
            // blockSampleSizes. blockState stays at 2 and nothing is committed.
            while (reader.blockSampleIndex < reader.blockSampleCount) {
                val sizes = reader.blockSampleSizes
                sizes[reader.blockSampleIndex] =
                    reader.writeSampleData(input, track, sizes[reader.blockSampleIndex], true)
                reader.blockSampleIndex++
            }
            return
        }
        when (id) {
            165 -> {
                // Additional data is read only for a block whose header is already parsed.
                // Additional ID 4 on a V_VP9 track is kept in blockAdditionalData; all other data
                // is skipped.
                if (reader.blockState == 2) {
                    val track = tracks.get(reader.blockTrackNumber) as TrackInfo?
                    val additionalData = reader.blockAdditionalData
                    if (reader.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                        additionalData.reset(contentSize)
                        input.readFully(additionalData.data, 0, contentSize)
                        return
                    }
                    input.skipFully(contentSize)
                }
            }
            16877 -> {
                reader.assertInTrackEntry(id)
                val currentTrack = reader.currentTrack
                val addIdType = currentTrack.blockAddIdType
                // Extra data is kept only for the two accepted add-ID types; any other type's
                // payload is skipped unread.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize)
                    return
                }
                val extraData = ByteArray(contentSize)
                currentTrack.blockAddIdExtraData = extraData
                input.readFully(extraData, 0, contentSize)
            }
            16981 -> {
                reader.assertInTrackEntry(id)
                val strippedBytes = ByteArray(contentSize)
                reader.currentTrack.sampleStrippedBytes = strippedBytes
                input.readFully(strippedBytes, 0, contentSize)
            }
            18402 -> {
                val keyId = ByteArray(contentSize)
                input.readFully(keyId, 0, contentSize)
                reader.assertInTrackEntry(id)
                reader.currentTrack.cryptoData = ReactivateNumber(1, keyId, 0, 0)
            }
            21419 -> {
                Arrays.fill(timecode.data, 0.toByte())
                // The bytes are right-aligned in a zero-filled 4-byte buffer and read as an
                // unsigned big-endian integer. For example, two bytes 0x12 0x34 become 0x00001234.
                input.readFully(timecode.data, 4 - contentSize, contentSize)
                timecode.setPosition(0)
                reader.seekEntryId = timecode.readUnsignedInt().toInt()
            }
            25506 -> {
                reader.assertInTrackEntry(id)
                val codecPrivate = ByteArray(contentSize)
                reader.currentTrack.codecPrivate = codecPrivate
                input.readFully(codecPrivate, 0, contentSize)
            }
            30322 -> {
                reader.assertInTrackEntry(id)
                val projectionData = ByteArray(contentSize)
                reader.currentTrack.projectionData = projectionData
                input.readFully(projectionData, 0, contentSize)
            }
            else -> throw ParserException.a(null, "Unexpected id: $id")
        }
    }

    /**
     * Kind 23 routes the error to an UpgradeViewModel and stops its loading state. Any other kind
     * treats the target as a PlanViewModel, publishes the error and then refreshes it.
     */
    override fun onFlowError(exception: String?, flowError: Exception?) {
        val itemCount = kind
        if (itemCount == 23) {
            val viewModel = target as UpgradeViewModel
            viewModel.dataSource.setValue(exception)
            viewModel.loading.setValue(false)
        } else {
            val viewModel = target as PlanViewModel
            viewModel.errorLiveData.setValue(exception)
            viewModel.refresh()
        }
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Passes the loaded plans to the PlanViewModel target through its static update helper.
     */
    override fun onListLoaded(plans: ArrayList<*>) {
        PlanViewModel.updateProducts(target as PlanViewModel, plans)
    }

    /**
     * Publishes the products before the error and only then clears loading, so observers see the
     * new data once loading ends.
     */
    override fun onDataLoaded(error: String?, plans: ArrayList<*>) {
        val viewModel = target as UpgradeViewModel
        viewModel.products.setValue(plans)
        viewModel.error.setValue(error)
        viewModel.loading.setValue(false)
    }

    /**
     * Only the code, throwable and byte array are passed on to the target; the function name and
     * override map are ignored.
     */
    override fun onChange(functionName: String?, code: Int, throwable: Throwable?, opcode: ByteArray?, bytecodeOverride: Map<*, *>?) {
        (target as zzic).i(code, throwable, opcode)
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Completes sign-in through the activity's view model, passing the activity together with the
     * token and auth code.
     */
    override fun onSuccess(token: String?, authCode: String?) {
        val activity = target as UnifiedAuthEntryActivity
        activity.pendingScrollToEnd.completeSignIn(activity, token, authCode)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: BririVelState? = null

        private val instanceTarget: Any
            get() {
                // Initializes the database from the application context when needed. It throws
                // IllegalStateException if there is still no database, for example when no
                // application context has been registered yet.
                if (PaywallHelper.database == null) {
                    val context = AppContextHolder.instance?.getAppContext()
                    if (context != null) {
                        PaywallHelper.initDatabase(context)
                    }

                    if (PaywallHelper.database == null) {
                        throw IllegalStateException("Database is not initialized and application context is unavailable.")
                    }
                }

                return PaywallHelper.database!!
            }

        @JvmStatic
        fun ofContext(context: Context): BririVelState {
            // Uses the constructor that leaves the target null, then assigns the Context, giving a
            // kind-9 instance for the Context-based helpers such as `getActionBarHeight` and
            // `getScreenSizeClass`.
            val helper = BririVelState(9, false)
            helper.target = context
            return helper
        }

        @JvmStatic
        fun getInstance(): BririVelState {
            // The check is repeated inside the lock so that two threads racing here create only
            // one instance; it is built with kind 0 and the database target.
            if (instance == null) {
                synchronized(BririVelState::class.java) {
                    if (instance == null) {
                        instance = BririVelState(instanceTarget, 0)
                    }
                }
            }

            return instance!!
        }
    }
}
