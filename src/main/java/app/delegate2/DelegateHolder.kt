/*
 * Adapts one untyped delegate object to many callback, builder and loader interfaces. Most methods
 * cast the delegate field to the type their role needs, so an instance only works with the methods
 * matching the delegate given to its constructor or to registerEventReceiver. The companion
 * helpers build cache file names and event JSON. findCachedFile, cacheDirectory and
 * writeTempCacheFile use those names to keep downloads in one cache directory. The methods that
 * take a LoaderComponent array combine child loaders, and drainUntil calls getMinTimestamp again
 * on every pass.
 */
package app.delegate2

import analytics.AnalyticsEventListener

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import audio.AudioEventRunnable
import audio.AudioRenderer

import androidx.viewbinding.ViewBinding as RootBinding

import breadcrumb.BreadcrumbProvider

import cache.CacheCallback

import camera.OptionsBuilder

import camera2.Camera2Options

import cameraconfig.ConfigOption
import cameraconfig.MutableOptions
import cameraconfig.OptionsBundle

import com.facebook.o_2
import com.google.android.gms.measurement.internal.zzpg
import com.pelrenor.app.R
import com.pelrenor.app.views.Chat
import com.pelrenor.app.models.MobileNumber
import java.util.function.Consumer as ResultCallback
import com.pelrenor.app.models.UserInfo as UserSettings
import app.callbacks.AnalyticsLogger as ApiLogger
import com.pelrenor.app.network.ApiResult

import app.callbacks.AnalyticsLogger as Analytics
import app.callbacks.AnalyticsEvent
import common.ChatAction
import common.ChatNumberAction
import app.callbacks.AppDialogs as Dialogs
import common.DispatchTask
import app.callbacks.AnalyticsComponent as LogCategory
import common.PermissionCallback
import common.Permissions

import crashlog.BreadcrumbLogger
import crashlog.WriteLogTask

import dash.DashSource

import com.google.gson.internal.ObjectConstructor as InstanceFactory

import futures.CloseableHandle
import futures.FutureResultCallback

import holders.Holder

import imageload.LoadCallback
import imageload.LoadTarget

import jsonmodel.JsonMap
import jsonmodel.JsonNode
import jsonmodel.JsonValue

import app.callbacks.AnalyticsLogger as LogUtils

import media.FlagSetBuilder
import media.PlayerUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.CompletableFuture

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc as NumberDescription
import com.google.i18n.phonenumbers.internal.RegexCache as PatternCache

import priority.PriorityProvider

import com.google.gson.internal.reflect.ReflectionHelper as ReflectionUtil

import requests.RequestCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import source.LoaderComponent

import text.Strings

import ui.ConfirmDialog

import util.Checks
import util.SizedBuffer

import video.VideoRenderer
import video.VideoSinkListener

// Shared implementation whose behaviour depends on the type of the held delegate.
class DelegateHolder: Holder, ConfirmDialog, o_2, Callback<ResponseBody>, LoaderComponent, OptionsBuilder, VideoSinkListener, PermissionCallback, PriorityProvider, CacheCallback, AnalyticsEventListener, BreadcrumbProvider, RootBinding, InstanceFactory<Any?>, RequestCallback, FutureResultCallback<Void?>, LoadCallback, app.rates.RatesCallback2  {
    /**
     * Set by a constructor or by registerEventReceiver; its runtime type decides which methods can
     * be called without a ClassCastException.
     */
    @JvmField
    var delegate : Any? = null

    /**
     * Wraps an existing delegate as given; extra stays null.
     */
    constructor(inputDelegate: Any?) {
        this.delegate = inputDelegate
    }

    /** A second value the delegate's role needs: for a RatesManager, the rates type key. */
    @JvmField
    var extra : Any? = null

    /**
     * Both values are stored without checks; in this class extra is read only by onSuccess when
     * the delegate is a RatesManager.
     */
    constructor(inputDelegate: Any?, extra: Any?) {
        this.delegate = inputDelegate
        this.extra = extra
    }

    /**
     * Builds the delegate from a kind code: 16 gives a SizedBuffer of 10, 20 a PatternCache of
     * 100, 27 an empty insertion-ordered map for build and put, 28 an OptionsBundle for
     * setCaptureRequestOption, and any other code a FlagSetBuilder for addIf.
     */
    constructor(kind: Int) {
        when (kind) {
            16 -> this.delegate = SizedBuffer(10)
            20 -> this.delegate = PatternCache(100)
            27 -> this.delegate = LinkedHashMap<String, JsonValue>()
            28 -> this.delegate = OptionsBundle.create()
            else -> this.delegate = FlagSetBuilder(0)
        }
    }

    /**
     * Leaves the delegate null until registerEventReceiver supplies one; onBreadcrumb does nothing
     * while it is null.
     */
    constructor() {
      this.delegate = null
    }

    companion object {
        @JvmStatic
        fun cacheFileName(url: String, extension: CacheFileExtension, isTemp: Boolean): String {
            var suffix = extension.extension
            if (isTemp) {
                suffix = ".temp" + suffix
            }
            var name = url.replace(Regex("\\W+"), "")
            // The name may use 242 characters minus the suffix length; a longer name is replaced
            // by its MD5 digest, 32 hex characters, which fits under any suffix of ordinary
            // length.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                // names that are too long are replaced by their MD5 hex digest
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the limit instead, so the result still has a
                    // bounded length, the fixed prefix plus at most 242 characters.
                    name = name.substring(0, maxLength)
                    return Strings.concat("lottie_cache_", name, suffix)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // Each byte becomes two lowercase hex digits; for a negative byte, %02x prints
                    // its unsigned value, so -1 gives ff.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return Strings.concat("lottie_cache_", name, suffix)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle?, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle!!.keySet()) {
                // A value that JSONObject rejects raises JSONException, which onBreadcrumb
                // catches.
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

    override fun getDelegate(): Any? {
        return this.delegate
    }

    override fun createSession(): MutableOptions {
        throw NullPointerException()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Valid only when the delegate is the LinearLayout serving as the root view.
     */
    override fun getRoot(): View {
        val l = this.delegate as LinearLayout
        return l
    }

    @Throws(UnsupportedEncodingException::class)
    override fun A(key: String, value: String) {
        val queryParts = this.delegate as ArrayList<String?>
        queryParts.add(
            String.format(
                Locale.US,
                "%s=%s",
                key,
                URLEncoder.encode(value, "UTF-8")
            )
        )
    }

    /**
     * Callers can list every flag and pass the condition, and only the true ones reach the
     * builder.
     */
    fun addIf(flag: Int, condition: Boolean) {
        val builder = this.delegate as FlagSetBuilder
        if (condition) {
            builder.add(flag)
        }
    }

    /**
     * Needs the delegate map filled by put, which the kind 27 constructor creates.
     */
    fun build(): JsonMap {
        return JsonMap(this.delegate as LinkedHashMap<String, JsonValue>)
    }

    fun put(key: String, element: JsonValue): JsonNode? {
        // Returns the value previously stored under key, cast to JsonNode, or null when the key
        // was new.
        return (this.delegate as LinkedHashMap<String, JsonValue>).put(key, element) as JsonNode?
    }

    /**
     * Completes the waiting future with the cached value; completing a future that is already
     * complete has no effect.
     */
    override fun onCacheFound(key: String?, value: String?) {
        Analytics.log(
            "VerifyCodeUpgradeRepository.getCacheAsync: local cache found, key=verify_code_upgrade_iaps_" + key
                    + ", value=" + value
        )
        (this.delegate as CompletableFuture<String?>).complete(value)
    }

    /**
     * A miss completes the future normally with null rather than exceptionally, so callers must
     * treat null as no cache.
     */
    override fun onCacheMissing(key: String?) {
        LogUtils.log("VerifyCodeUpgradeRepository.getCacheAsync: local cache not found, key=verify_code_upgrade_iaps_" + key)
        (this.delegate as CompletableFuture<String?>).complete(null)
    }

    /**
     * Checks the JSON, then ZIP, then GZIP name for the URL and returns the first file that
     * exists, or null; files still under their .temp name are not found.
     */
    fun findCachedFile(url: String): File? {
        val jsonFile = File(cacheDirectory(), cacheFileName(url, CacheFileExtension.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(cacheDirectory(), cacheFileName(url, CacheFileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(cacheDirectory(), cacheFileName(url, CacheFileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Returns true only when the whole sequence matches the national number pattern. lookingAt
     * checks for a prefix match, and matches then requires the full input. An empty pattern always
     * gives false.
     */
    fun matchNationalNumber(sequence: CharSequence, desc: NumberDescription): Boolean {
        val pattern = desc.nationalNumberPattern
        if (pattern.length != 0) {
            val matcher = (this.delegate as PatternCache).getPatternForRegex(pattern).matcher(sequence)
            if (matcher.lookingAt()) {
                if (matcher.matches()) {
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * The error event is posted with code 7 to the dispatcher's handler so listeners run on its
     * thread; with no handler it is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        PlayerUtil.logError("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (this.delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(AudioEventRunnable(dispatcher, e, 7))
        }
    }

    /**
     * Reads the flag and the offset under one lock so they are seen together; before
     * initialization the offset is -9223372036854775807, which is Long.MIN_VALUE plus one.
     */
    fun onSntpInitialized() {
        val source = this.delegate as DashSource
        val offset: Long
        synchronized(PlayerUtil.sntpLock) {
            offset = if (PlayerUtil.sntpInitialized) PlayerUtil.sntpOffsetMs else -9223372036854775807L
        }
        // The offset is set before processManifest so the reprocessed manifest uses it.
        source.elapsedRealtimeOffsetMs = offset
        source.processManifest(true)
    }

    /**
     * Returns the cache folder under the cache directory of the context held by the delegate. A
     * plain file with the folder's name is deleted first so that mkdirs can create the directory.
     * findCachedFile calls this once per candidate name.
     */
    fun cacheDirectory(): File {
        val context = (this.delegate as com.unity3d.ads.adplayer.b).b_3 as Context
        val file = File(context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * The option id is built from the key name, so setting the same key twice uses the same id;
     * the value is stored under that id in the delegate OptionsBundle.
     */
    fun setCaptureRequestOption(key: CaptureRequest.Key<*>, value: Any?) {
        // touches Camera2Options so that its static options are initialised
        Camera2Options.option
        val id = "camera2.captureRequest.option." + key.name
        val option = ConfigOption(id, Any::class.java, key)
        (this.delegate as OptionsBundle).insertOption(option, value)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, input: InputStream, extension: CacheFileExtension): File {
        val name = cacheFileName(url, extension, true)
        val file = File(cacheDirectory(), name)
        try {
            val out: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    out.write(buffer, 0, read)
                }
                out.flush()
            } finally {
                out.close()
            }
        } finally {
            input.close()
        }
        return file
    }

    /**
     * Calls the delegate's no-argument constructor and rethrows each reflection failure as
     * RuntimeException. For InvocationTargetException, the constructor's own exception becomes the
     * cause.
     */
    override fun construct(): Any? {
        val constructor = this.delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * Passes every argument unchanged to the delegate.
     */
    override fun onRequestComplete(
        name: String?,
        status: Int,
        error: Throwable?,
        body: ByteArray?,
        headers: Map<String, List<String>>?
    ) {
        (this.delegate as zzpg).A(name, status, error, body, headers)
    }

    override fun onSuccess(p0: Void?) {
        // nothing to do on success
    }

    /**
     * The handle is closed only when the future fails; success leaves it open.
     */
    override fun onFailure(t: Throwable) {
        (this.delegate as CloseableHandle).close()
    }

    /**
     * Requires a non-null output surface before notifying. The posted event carries the surface
     * and the elapsed-realtime time of this call. firstFrameRendered is set even when there is no
     * handler to post to.
     */
    override fun onFirstFrameRendered() {
        val renderer = this.delegate as VideoRenderer
        Checks.checkStateNotNull(renderer.outputSurface)
        val dispatcher = renderer.eventDispatcher
        val surface = renderer.outputSurface
        val handler = dispatcher.handler
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(DispatchTask(dispatcher, surface, elapsedRealtime, 7))
        }
        renderer.firstFrameRendered = true
    }

    override fun onFrameDropped() {
        (this.delegate as VideoRenderer).updateDroppedFrames(0, 1)
    }

    /**
     * Logs the event for the chat's screen, then requests contact permission with an action that
     * carries the chat's phone number as read through MobileNumber.
     */
    override fun openPermissionForContact() {
        val analytics = Analytics.getInstance()
        val chat = this.delegate as Chat
        analytics.logEvent(chat.screen, AnalyticsEvent.openPermissionForContact)
        val mn = MobileNumber(Chat.phoneNumber).number
        Permissions.request(chat, ChatNumberAction(chat, mn, 0))
    }

    /**
     * A transport failure reaches the callback as a result built from the throwable, never as a
     * thrown exception.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val callback = this.delegate as ResultCallback<Any?>
        callback.accept(ApiResult.fromThrowable(t))
    }

    /**
     * Each outcome is delivered to the callback. HTTP errors carry the status code, and a missing
     * body gives the empty result. A "success" result saves the user settings before the callback
     * runs. Any other result value is passed on with the data. Parse failures, including a missing
     * result field, are passed on as the exception.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val callback = this.delegate as ResultCallback<Any?>
        if(!response.isSuccessful) {
            callback.accept(ApiResult.httpError(response.code()))
            return
        }

        try {
            response.body()?.use { responseBody ->
                val responseData = JSONObject(responseBody.string())
                val result = responseData.getString("result")
                if ("success" == result) {
                    UserSettings.saveUserSettings(responseData)
                    callback.accept(ApiResult.success(responseData))
                } else {
                    ApiLogger.instance.logEventWithLabel(
                        LogCategory.NETWORK,
                        AnalyticsEvent.callbackOnResponse,
                        "tag:user_settings_v2. Business failure. result:$result"
                    )
                    callback.accept(ApiResult.withResult(result, responseData))
                }
            } ?: run {
                callback.accept(ApiResult.empty())
            }
        } catch (e: Exception) {
            callback.accept(ApiResult.fromException(e))
        }
    }

    /**
     * Shows the grant-permission dialog, with texts taken from the string resources of the
     * activity held as delegate; its action is a ChatAction built for that activity.
     */
    override fun onStop() {
        val activity = this.delegate as Chat
        Dialogs.showDialogWithTag(
            activity,
            activity.getString(R.string.grant_permission_and_add_contact),
            "",
            activity.getString(R.string.okay_got_it),
            ChatAction(activity,2) ,"output",)
    }

    /** A RatesManager's refresh load failed: the failed page already cleared its loading flag. */
    override fun onError(exception: java.lang.Exception) {
        // A RatesManager needs nothing here; any other delegate must be a LoadTarget, or the cast
        // throws ClassCastException.
        if (this.delegate is app.rates.RatesManager) {
            return
        }
        val refreshGestureView = this.delegate as LoadTarget
        exception.message
    }

    /** A RatesManager's refresh load succeeded: it finishes for the type key in extra. */
    override fun onSuccess() {
        val rates = this.delegate
        if (rates is app.rates.RatesManager) {
            // extra must be the String key given to the two-argument constructor; a null or
            // non-String extra throws here.
            rates.finishRefresh(this.extra as String)
            return
        }
        val refreshGestureView = this.delegate as LoadTarget
    }

    /**
     * Skips children reporting Long.MIN_VALUE and returns the smallest remaining timestamp. It
     * returns MIN_VALUE only when every child reports it or the array is empty. For example,
     * children at 500, MIN_VALUE and 200 give 200.
     */
    override fun getMinTimestamp(): Long {
        val delegatesArray = this.delegate as kotlin.Array<LoaderComponent>
        var min = Long.MAX_VALUE
        delegatesArray.forEach {
            val delegatePositionUs = it.getMinTimestamp()
            if (delegatePositionUs != Long.MIN_VALUE) {
                min = Math.min(min, delegatePositionUs)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * The same reduction as getMinTimestamp, applied to each child's buffered position.
     */
    override fun getMinBufferedPosition(): Long {
        val delegatesArray = this.delegate as kotlin.Array<LoaderComponent>
        var min = Long.MAX_VALUE
        delegatesArray.forEach {
            val delegatePositionUs = it.getMinBufferedPosition()
            if (delegatePositionUs != Long.MIN_VALUE) {
                min = Math.min(min, delegatePositionUs)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * Returns true as soon as one child has pending work; an empty array gives false.
     */
    override fun hasPending(): Boolean {
        val delegatesArray = this.delegate as kotlin.Array<LoaderComponent>
        delegatesArray.forEach {
            if (it.hasPending()) {
                return true
            }
        }
        return false
    }

    /**
     * Repeats passes until one drains nothing, and returns whether any pass drained. Each pass
     * recomputes the minimum and drains children at that minimum, plus any child at or before p0.
     * For children at 100 and 300 with p0 = 150, only the first is drained. The loop also stops
     * when every child reports MIN_VALUE.
     */
    override fun drainUntil(p0: Long): Boolean {
        var delegateDrained: Boolean;
        var anyDrained = false;
        do {
            delegateDrained = false;
            val minTimestampUs: Long = getMinTimestamp();
            if (minTimestampUs == Long.MIN_VALUE) {
                break;
            }
            val delegatesArray = this.delegate as kotlin.Array<LoaderComponent>
            for (delegate in delegatesArray) {
                val delegatePositionUs: Long = delegate.getMinTimestamp()
                // drain children at the minimum position or not ahead of p0
                if (delegatePositionUs == minTimestampUs || (delegatePositionUs != Long.MIN_VALUE && delegatePositionUs <= p0)) {
                    delegateDrained = delegateDrained or delegate.drainUntil(p0);
                }
            }
            anyDrained = anyDrained or delegateDrained;
        } while (delegateDrained)

        return anyDrained;
    }

    /**
     * Passes the same position to every child, in array order.
     */
    override fun seekChildren(p0: Long) {
        val delegate = this.delegate as kotlin.Array<LoaderComponent>
        delegate.forEach {
            it.seekChildren(p0)
        }
    }

    override fun getMaxPriority(): Int {
        return Int.MAX_VALUE
    }

    /**
     * Runs only after registerEventReceiver has stored a logger. The prefixed event JSON is
     * written on the logger's common worker, not on the caller's thread.
     */
    override fun onBreadcrumb(p0: Bundle?, p1: String?) {
        val receiver = this.delegate as BreadcrumbLogger?
        if (receiver != null) {
            try {
                val eventJson = "\$A\$:" + toEventJson(p0, p1)
                val core = receiver.core
                // Milliseconds since the core's start time, not wall-clock time.
                val now = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(WriteLogTask(core, now, eventJson, 0))
            } catch (ex: JSONException) {
                // A serialization failure drops only this breadcrumb and logs a warning.
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    /**
     * Replaces the delegate with the receiver, so this holder then serves onBreadcrumb; passing
     * null turns breadcrumbs off again.
     */
    override fun registerEventReceiver(receiver: BreadcrumbLogger?) {
        this.delegate = receiver
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    /**
     * The stream's time offset is resolved: its manifest (the delegate) is processed again, as
     * after a failed resolution.
     */
    fun resetPlaybackPosition() {
        (delegate as app.manifest.AppLogger).refresh(true)
    }
}
