/*
 * Adapts one object to many callback, reader and listener interfaces: each constructor stores a
 * target in priorView and sets kind, and each interface method casts priorView to the type it
 * needs, so a method only works on an instance built around that type and otherwise fails at the
 * cast with ClassCastException. Methods shared by two roles branch on kind: 13 against the store
 * client, 10 against the sign-up screen, 8 against the purchase client. Beside the callbacks, an
 * instance reads big-endian bytes from a ByteBuffer, answers fixed values for a one-segment index,
 * forwards codec calls to a MediaCodec, turns HTTP responses into ApiResult values, parses promo
 * product JSON, and decodes a QR symbol from a bit grid, retrying once with the grid mirrored.
 */
package app.callflow

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.auth.flow.SignInDialogs
import app.auth.DialogDismissAction
import app.auth.flow.UnifiedAuthEntryViewModel
import androidx.viewbinding.ViewBinding as BindingRoot
import app.bits.BitGrid
import app.bits.CharsetEci
import app.bitsource.BitReader
import app.finance.ReportSummary
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AnalyticsComponent
import app.callbacks.AppConstants
import app.callbacks.AppDialogs
import app.callbacks.OAuthCallback
import app.ads2.NotificationConfig
import app.ads2.PhoneCallManager
import app.ads2.PhoneCallManager2
import app.chain.FutureChain
import app.sync.Checks
import app.codec.BufferEnqueuer
import app.concat.Joiner
import app.core.CoreModule
import kotlinx.coroutines.CancellableContinuation as TaskContinuation
import app.crypto.CryptoData
import app.dash.DashSource
import app.dash.SegmentIndex
import app.dispatch4.TaskRunnable
import app.verify.channels.ChannelVerifyViewModel
import app.channels.ui.PaymentViewModel
import app.dashmanifest.SegmentUri
import app.defaults.DefaultValues
import dialog.DialogAction
import app.core2.TypeSwitchHolder
import util.MethodToInvoke as EnumInts
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as CompleterAttacher
import fields.FieldTables
import app.insets.InsetsControllerApi30
import app.insetscompat.InsetsControllerLegacy
import app.loading.LoadErrorDecision
import app.loading.LoadTask
import app.loading.ParsingTask
import app.loading.SourceListener
import app.loading.TaskLoader
import app.logging.Logger
import app.lookup.EntryWrapper
import app.measurement.ComponentBase
import app.media.LoadEventInfo
import app.modules.ModuleConfig
import app.pricing.PlanCallback
import app.pricing.ProductListener
import app.promo.CountryPromos
import app.purchase.PurchaseClient
import app.qr.DecodeResult
import app.qrblocks.BlockGroup
import app.qrdecode.BitStreamParser
import app.qrdecode.DataBlock
import app.qrdecode.FormatInfo
import app.qrdecode.MaskPattern
import app.qrdecode.MirrorFlag
import app.qrdecode.Mode
import app.qrdecode.QrVersion
import app.qrversion.BlockSet
import app.registry.RegistryEntry
import app.registry.RegistryKey
import app.sound.Ringer
import app.store.StoreClient
import app.store.StoreTask
import app.strings.StringParts
import app.support.HeaderReader
import app.tasks.CallbackTask
import app.text.Builders
import app.views.ViewLookup
import app.support.HeaderReader.EndOfFileException
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.measurement.internal.zzgs
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.ironsource.mediationsdk.logger.IronSourceError
import com.pelrenor.app.R
import com.pelrenor.app.db.PagerCommands
import com.pelrenor.app.feature_welcome.SignUpOptionNew
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.service.IncomingPhoneCallService
import com.pelrenor.app.service.MyFirebaseMessagingService
import com.pelrenor.app.views.DispatchRunnable
import com.pelrenor.app.views.TrackableActivity
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import com.unity3d.ironsourceads.InitListener
import java.io.IOException
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID
import java.util.function.Consumer
import kotlin.math.min
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Multi-purpose callback object. [kind] tells which role this instance plays,
 * and [priorView] holds the object that role works on.
 */
@Suppress("UNCHECKED_CAST")
class HybridDispatcher : HeaderReader, BindingRoot, zzr, Callback<ResponseBody>, PlanCallback, CompleterAttacher<Any?>,
    OAuthCallback, InitListener, ProductListener, SourceListener, SegmentIndex, BufferEnqueuer,
    OnCompleteListener<Any?>, ViewCommand, MessageListener, DialogAction {

    /**
     * Role selector set by every constructor. Only onDone, onSuccess, onFailed, onProducts,
     * onSuccess2, onPickerLaunched and onError read it, and in each of those any value other than
     * the one tested takes the else branch.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Target of the current role, fixed at construction; it is never null-checked, and a target of
     * the wrong type only shows up when a method casts it.
     */
    @JvmField
    val priorView: Any?

    constructor(config: ModuleConfig) {
        // The target is not the config itself but an EntryWrapper around a new RegistryEntry for
        // CoreModule that carries the config.
        kind = 2
        val stack = RegistryEntry(CoreModule::class.java, 1)
        stack.config = config
        priorView = EntryWrapper(stack, 0)
    }

    /**
     * The caller must pair kind with a target of the type the called methods cast to; bind, for
     * example, passes the root LinearLayout with kind 16 so that getRoot can return it.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        priorView = target
    }

    constructor(entry: RegistryEntry, key: RegistryKey?, config: ModuleConfig?) {
        kind = 19
        priorView = entry
    }

    /**
     * Keeps the j_2 instance as the target under kind 6.
     */
    constructor(loggerImpl: com.facebook.appevents.j_2) {
        kind = 6
        priorView = loggerImpl
    }

    /**
     * Builds a j_2 from the context with a null second argument and hands it to the kind-6
     * constructor above.
     */
    constructor(context: Context) : this(com.facebook.appevents.j_2(context, null))

    constructor(c: View) {
        kind = 18
        // API 30 and above get InsetsControllerApi30 with its view field also set to c; lower
        // levels get InsetsControllerLegacy. Both are built with the same view and the value 16,
        // under kind 18.
        priorView = if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerApi30(c, 16)
            controller.view = c
            controller
        } else {
            InsetsControllerLegacy(c, 16)
        }
    }

    /**
     * kind takes the passed value itself. 17 and 21 pick fixed targets, and every other value gets
     * the AnalyticsLogger singleton, which is the target that logPriceVersion and
     * parsePromoProducts cast to.
     */
    constructor(state: Int) {
        kind = state
        priorView = when (state) {
            17 -> DefaultValues.SHARED
            // decodeInternal casts priorView to TypeSwitchHolder for error correction, so only an
            // instance built with state 21 can decode QR symbols.
            21 -> TypeSwitchHolder(FieldTables.qrField, 29)
            else -> AnalyticsLogger.getInstance()
        }
    }

    /**
     * The field is made accessible once, here, so that later reflective reads and writes work even
     * when it is not public.
     */
    constructor(field: Field) {
        kind = 24
        priorView = field
        field.isAccessible = true
    }

    /**
     * This changes the byte order of the caller's buffer too, which affects any multi-byte reads
     * others make on it. readByte and readUInt16 read single bytes and do not depend on the order.
     */
    constructor(buffer: ByteBuffer) {
        kind = 3
        priorView = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Advances one page. The next index comes from the view passed in, while the move is applied
     * to commands.pager, and only when that pager accepts user input. For example, current item 2
     * leads to setCurrentItem(3). The method returns true in every case, so the command counts as
     * handled even when nothing moved.
     */
    override fun perform(view: View): Boolean {
        val viewPager = view as ViewPager2
        val commands = priorView as PagerCommands
        val nextItem = viewPager.currentItem + 1
        val target = commands.pager as ViewPager2
        if (target.isUserInputEnabled) {
            target.setCurrentItem(nextItem)
        }
        return true
    }

    fun logPriceVersion(json: JSONObject, variant: String?, flag: Boolean) {
        // A missing price_version gives the "" fallback, which is logged as "unknown"; the flag
        // becomes "1" or "0" at the front of the label.
        val priceVersion = json.optString("price_version", "")
        val detail = Joiner.joinParts(
            if (flag) "1" else "0",
            "|source=",
            StringParts.joinParts("verify_code|", if (priceVersion.isEmpty()) "unknown" else priceVersion, "|all|variant="),
            variant,
        )
        (priorView as AnalyticsLogger).logEventWithLabel(AnalyticsComponent.VERIFICATION_CODE, AnalyticsEvent.iapPriceVersion, detail)
    }

    /**
     * This index always describes one explicit segment: count 1, first number 0, start time 0, and
     * a duration equal to the proposed timestamp, so the single segment spans whatever period is
     * asked about. getSegmentUrl returns the stored SegmentUri for any segment number.
     */
    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    /**
     * Forwards to MediaCodec with offset 0 and p1 as the size, so the data must start at the
     * beginning of the input buffer.
     */
    override fun queueInputBuffer(p0: Int, p1: Int, p2: Long, p3: Int) {
        (priorView as MediaCodec).queueInputBuffer(p0, 0, p1, p2, p3)
    }

    /**
     * The completer may be attached only once: checkState receives the condition that none is set
     * yet. The returned string serves as the future's debug label.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? {
        val chain = priorView as FutureChain
        Checks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    /**
     * kind 13 posts resetState to the main looper, because the view model is updated from the main
     * thread.
     */
    override fun onDone() {
        when (kind) {
            // The channel rules could not be fetched: the channel screen stops waiting.
            13 -> Handler(Looper.getMainLooper()).post { (priorView as ChannelVerifyViewModel).resetState() }
            else -> {
                // Every kind other than 13 queues a StoreTask built with the value 1 on the store
                // client's own poster.
                val client = priorView as StoreClient
                StoreClient.post(client, StoreTask(client, 1))
            }
        }
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    /**
     * p0 and p1 are passed through unchanged to the routing or sign-in call.
     */
    override fun onSuccess(p0: String?, p1: String?) {
        when (kind) {
            10 -> {
                val activity = priorView as TrackableActivity<*>
                // A progress dialog is shown only when none is on screen yet, so repeated
                // successes do not stack dialogs.
                val active: Dialog? = SignInDialogs.getDialogState(activity).progressDialog
                if (active == null || !active.isShowing) {
                    SignInDialogs.showProgressDialog(activity)
                }
                UnifiedAuthEntryViewModel.routeValidEmail(1, activity, p0, p1, null, DialogDismissAction(activity, 0))
            }

            else -> {
                // Every kind other than 10 treats the target as the sign-up screen and hands both
                // strings to its sign-in helper.
                val activity = priorView as SignUpOptionNew
                activity.signInHelper.completeSignIn(activity, p0, p1)
            }
        }
    }

    override fun checkForError() {
        //do nothing
    }

    override fun queueSecureInputBuffer(p0: Int, p1: CryptoData, p2: Long, p3: Int) {
        (priorView as MediaCodec).queueSecureInputBuffer(p0, 0, p1.frameworkInfo, p2, p3)
    }

    override fun flush() {
        //do nothing
    }

    /**
     * On both branches the loading UI is cleared first, before any error is shown.
     */
    override fun onFailed(p0: Int) {
        when (kind) {
            10 -> {
                val activity = priorView as TrackableActivity<*>
                SignInDialogs.dismissDialog(activity)
                // p0 selects what is shown: 2 shows nothing, 1 shows the sign-in-unavailable
                // dialog, and any other value shows the OAuth-failed dialog.
                if (p0 != 2) {
                    if (p0 == 1) {
                        AppDialogs.showGoogleSignInUnavailableDialog(activity)
                    } else {
                        AppDialogs.showGoogleSignInOAuthFailedDialog(activity)
                    }
                }
            }

            else -> {
                val activity = priorView as SignUpOptionNew
                val requestCode = SignUpOptionNew.requestCode
                activity.hideLoading()
                // Only code 2 resets the attempt counter. Every code, 2 included, is still
                // reported to the helper's results below.
                if (p0 == 2) {
                    activity.attemptCount = 0
                }
                UnifiedAuthEntryViewModel.reportGoogleOAuthFailure(activity.signInHelper.results, p0)
            }
        }
    }

    /**
     * Returns the LinearLayout that bind stored, so this role requires an instance built by bind.
     */
    override fun getRoot(): View {
        return priorView as LinearLayout
    }

    /**
     * kind 13 posts the products to the main looper as a TaskRunnable; every other kind queues a
     * CallbackTask on the store client. Both are built with the value 11, this instance and the
     * list.
     */
    override fun onProducts(products: List<Any?>) {
        when (kind) {
            // The channel rules arrived: they are applied on the main thread.
            13 -> Handler(Looper.getMainLooper()).post(TaskRunnable(11, this, products))
            else -> StoreClient.post(priorView as StoreClient, CallbackTask(11, this, products))
        }
    }

    /**
     * Reads the high byte first: bytes 0x12 then 0x34 give 0x1234, which is 4660. Each readByte
     * result is already in 0..255, so no sign extension occurs. With one byte left, the first read
     * consumes it and the second throws EndOfFileException.
     */
    override fun readUInt16(): Int {
        return readByte().toInt() shl 8 or readByte().toInt()
    }

    override fun onSuccess2(update: ReportSummary) {
        // Every kind other than 8 queues a DispatchRunnable built with 14 on the purchase client;
        // onError uses 15 for failures.
        when (kind) {
            // A channel checkout went through: the payment screen shows the answer.
            8 -> {
                val viewModel = priorView as PaymentViewModel
                PaymentViewModel.runOnMain(viewModel) { viewModel.postResponseState(update) }
            }
            else -> PurchaseClient.post(priorView as PurchaseClient, DispatchRunnable(14, this, update))
        }
    }

    /**
     * Fails with EndOfFileException on an empty buffer instead of the buffer's own underflow
     * exception.
     */
    override fun readByte(): Short {
        val buffer = priorView as ByteBuffer
        if (buffer.remaining() < 1) {
            throw EndOfFileException()
        }
        // Masking with 0xff makes the signed byte unsigned: a stored -1 (0xFF) returns 255.
        return (buffer.get().toInt() and 0xff).toShort()
    }

    /**
     * Both roles only take down the waiting UI here: the dialog for kind 10, the loading view
     * otherwise.
     */
    override fun onPickerLaunched() {
        when (kind) {
            10 -> SignInDialogs.dismissDialog(priorView as TrackableActivity<*>)
            else -> {
                val activity = priorView as SignUpOptionNew
                val requestCode = SignUpOptionNew.requestCode
                activity.hideLoading()
            }
        }
    }

    /**
     * A failed time-offset load is reported to the event dispatcher and logged as a warning. The
     * manifest is then processed anyway, and unlike onLoadCompleted, timeOffsetMs is left
     * unchanged.
     */
    override fun onLoadError(
        eventInfo: LoadTask,
        error: IOException,
        errorCount: Int,
    ): LoadErrorDecision {
        val task = eventInfo as ParsingTask
        val source = priorView as DashSource
        val dispatcher = source.eventDispatcher
        val idSource = LoadEventInfo.ID_SOURCE
        val taskId = task.taskId
        val uri = task.dataSource.lastUri
        dispatcher.loadError(LoadEventInfo(), task.type, error, true)
        source.loadErrorPolicy.javaClass
        Logger.warn("DashMediaSource", "Failed to resolve time offset.", error)
        source.processManifest(true)
        // NO_RETRY tells the loader not to try the offset request again after this error.
        return TaskLoader.NO_RETRY
    }

    /**
     * The invite is logged, wrapped with a random UUID, posted to the live data and stored as the
     * active invite before any UI is chosen, so the call state exists whichever path follows.
     */
    override fun onCallInvite(event: CallInvite) {
        val analytics = AnalyticsLogger.getInstance()
        val fWApp = priorView as MyFirebaseMessagingService
        analytics.logEventWithLabel(fWApp.getScreen(), AnalyticsEvent.receiveCall, event.from)
        val notificationId = NotificationConfig.nextNotificationId()
        val callInvite = com.pelrenor.app.models.CallInvite(event, null, "", UUID.randomUUID())
        AnalyticsLogger.getInstance().logEventWithLabel(fWApp.getScreen(), AnalyticsEvent.handleCallInvite, "callInvite: $callInvite")
        PhoneCallManager2.getInstance().inviteLive.postValue(callInvite)
        PhoneCallManager2.activeInvite = callInvite
        try {
            // From Android O on, a background app shows a notification instead of starting the service
            if (Build.VERSION.SDK_INT >= 26 && !AppConstants.isAppInForeground()) {
                if (callInvite.twilioInvite != null) {
                    callInvite.twilioInvite
                }
                fWApp.showIncomingCallNotification(notificationId)
                return
            }
            // The foreground path gives the service the same notification id through an intent
            // extra.
            val intent = Intent(fWApp, IncomingPhoneCallService::class.java)
            intent.action = "ACTION_INCOMING_CALL"
            intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId)
            fWApp.startService(intent)
        } catch (e: Exception) {
            // Any failure here, including a failed service start, is logged and swallowed, so the
            // invite stays posted even when no UI appears.
            AnalyticsLogger.logException(e)
        }
    }

    /**
     * Clears the call state in a fixed order: invite state, the call identified by callSid, the
     * ready flag, then the ringer.
     */
    override fun onCancelledCallInvite(event: CancelledCallInvite?, callException: CallException?) {
        val fwApp: Context = priorView as MyFirebaseMessagingService
        val notificationId = MyFirebaseMessagingService.lastCallNotificationId
        // A null event ends the call with an empty sid.
        val callSid = if (event != null) event.callSid else ""
        PhoneCallManager2.getInstance().reset()
        PhoneCallManager.getInstance().endCall(callSid)
        PhoneCallManager2.ready = false
        Ringer.getInstance().javaClass
        Ringer.stop()
        // 0 means no call notification is recorded. The id is reset to 0 after cancelling, so a
        // repeated cancel does nothing.
        if (MyFirebaseMessagingService.lastCallNotificationId != 0) {
            (fwApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                MyFirebaseMessagingService.lastCallNotificationId
            )
            MyFirebaseMessagingService.lastCallNotificationId = 0
        }
    }

    /**
     * Bridges a Task to a coroutine continuation. The exception is checked first, so a failed task
     * resumes with that failure even if it was also canceled.
     */
    override fun onComplete(task: Task<Any?>) {
        val cont = priorView as TaskContinuation<Any?>
        val exception = task.exception
        if (exception == null) {
            // A canceled task without an exception cancels the continuation with a null cause, not
            // a failure.
            if (task.isCanceled) {
                cont.cancel(null)
                return
            }
            cont.resumeWith(Result.success(task.result))
            return
        }
        cont.resumeWith(Result.failure(exception))
    }

    override fun onError(p0: String?) {
        when (kind) {
            // The channel checkout failed: the payment screen reports why.
            8 -> {
                val viewModel = priorView as PaymentViewModel
                PaymentViewModel.runOnMain(viewModel) { PaymentViewModel.reportFailure(viewModel, p0, null) }
            }
            else -> PurchaseClient.post(priorView as PurchaseClient, DispatchRunnable(15, this, p0))
        }
    }

    /**
     * Network-level failures never reach the JSON handling and go to the consumer as
     * ApiResult.fromThrowable.
     */
    override fun onFailure(call: Call<ResponseBody>, th: Throwable) {
        (priorView as Consumer<Any?>).accept(ApiResult.fromThrowable(th))
    }

    override fun onInitFailed(p0: IronSourceError) {
        (priorView as InitializationCompleteCallback).onInitializationFailed(p0.getErrorMessage())
    }

    /**
     * The adapter's static b_3 flag is set to true before the callback hears of success.
     */
    override fun onInitSuccess() {
        IronSourceMediationAdapter.b_3.set(true)
        (priorView as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Every path hands the consumer exactly one ApiResult, except when the consumer itself throws.
     */
    override fun onResponse(call: Call<ResponseBody>, resp: Response<ResponseBody>) {
        val consumer = priorView as Consumer<Any?>
        // A non-2xx status is passed on as an httpError carrying the code, and the body is not
        // read.
        if (!resp.isSuccessful) {
            consumer.accept(ApiResult.httpError(resp.code()))
            return
        }
        try {
            // use closes the body whatever happens. A null body gives ApiResult.empty().
            resp.body().use { body ->
                if (body != null) {
                    val respJson = JSONObject(body.string())
                    val resultString = respJson.getString("result")
                    // The result key decides the outcome: {"result":"success"} gives success,
                    // while {"result":"denied"} gives withResult("denied", json). A missing result
                    // key throws JSONException inside getString.
                    if ("success" == resultString) {
                        consumer.accept(ApiResult.success(respJson))
                    } else {
                        consumer.accept(ApiResult.withResult(resultString, respJson))
                    }
                } else {
                    consumer.accept(ApiResult.empty())
                }
            }
        } catch (e: Exception) {
            // Unparseable JSON, a missing result key and read errors all end up here as
            // ApiResult.fromException.
            consumer.accept(ApiResult.fromException(e))
        }
    }

    /**
     * Unmasks the grid, reads the codewords while skipping function patterns, de-interleaves them
     * into blocks, corrects each block, then parses the bit stream. The bit grid in detector.c is
     * changed in place. version and readVersion both come from detector.t(), and their codeword
     * counts must agree.
     */
    fun decodeInternal(detector: com.google.firebase.messaging.l_2, hintMap: Map<*, *>?): DecodeResult {
        val version: QrVersion = detector.t()
        val ecLevel = detector.s().ecLevel
        val formatInfo: FormatInfo = detector.s()
        val readVersion: QrVersion = detector.t()

        // Remove the data mask named by the format information
        val maskPattern = EnumInts.values(8)[formatInfo.dataMask]
        val data = detector.c as BitGrid
        val dimension = data.height
        // flip takes x then y, so i is the row and j the column; every module the mask pattern
        // selects is inverted in place.
        for (i in 0 until dimension) {
            for (j in 0 until dimension) {
                if (MaskPattern.isMasked(maskPattern, i, j)) {
                    data.flip(j, i)
                }
            }
        }

        // Mark the function patterns so that only data bits are read
        val versionSize = readVersion.number * 4
        // Side length is 4 × version + 17: version 1 gives 21 and version 7 gives 45. farEdge
        // equals size − 8, where the top-right and bottom-left finder regions start.
        val size = versionSize + 17
        val totalCodewords = readVersion.totalCodewords
        val functionPattern = BitGrid(size, size)
        // Top-left finder region, 9×9. The other two are 8×9 at the top right and 9×8 at the
        // bottom left.
        functionPattern.setRegion(0, 0, 9, 9)
        val farEdge = versionSize + 9
        functionPattern.setRegion(farEdge, 0, 8, 9)
        functionPattern.setRegion(0, farEdge, 9, 8)
        // Each alignment pattern is a 5×5 region centred on a pair of centres. With centres [6,
        // 18] only the pair (1, 1) is drawn, at (16, 16).
        val positions = readVersion.alignmentCenters
        val positionCount = positions.size
        for (x in 0 until positionCount) {
            val top = positions[x] - 2
            for (y in 0 until positionCount) {
                // This check excludes all drawing on the finder patterns
                if ((x != 0 || y != 0 && y != positionCount - 1) && (x != positionCount - 1 || y != 0)) {
                    functionPattern.setRegion(positions[y] - 2, top, 5, 5)
                }
            }
        }
        // Timing lines: column 6 and row 6, each versionSize modules long starting at 9, which
        // fills the gap between finder regions, for example rows 9 to 12 for version 1.
        functionPattern.setRegion(6, 9, 1, versionSize)
        functionPattern.setRegion(9, 6, versionSize, 1)
        // Versions 7 and above reserve two 6×3 version-information blocks next to the top-right
        // and bottom-left finders; versionEdge equals size − 11.
        if (readVersion.number > 6) {
            val versionEdge = versionSize + 6
            functionPattern.setRegion(versionEdge, 0, 3, 6)
            functionPattern.setRegion(0, versionEdge, 6, 3)
        }

        // Bits are packed most significant bit first into rawCodewords. resultOffset counts
        // finished bytes, and a partial last byte is dropped.
        val rawCodewords = ByteArray(totalCodewords)
        var columnIndex = dimension - 1
        val lastIndex = columnIndex
        var readingUp = true
        var resultOffset = 0
        var bitsRead = 0
        var currentByte = 0
        // Read columns in pairs, from right to left
        while (columnIndex > 0) {
            // Column 6 is the vertical timing line, so the column pair shifts left by one from
            // there on.
            if (columnIndex == 6) {
                columnIndex--
            }
            // Read alternatingly from bottom to top then top to bottom
            for (count in 0 until dimension) {
                // The first pass reads upward from the bottom row, and the direction flips after
                // each pair of columns.
                val row = if (readingUp) lastIndex - count else count
                for (col in 0 until 2) {
                    val x = columnIndex - col
                    // Ignore bits covered by the function pattern
                    if (!functionPattern.get(x, row)) {
                        // Within a pair, the right column (col 0) is read before the left.
                        bitsRead++
                        currentByte = currentByte shl 1
                        if (data.get(x, row)) {
                            currentByte = currentByte or 1
                        }
                        // If we've made a whole byte, save it off
                        if (bitsRead == 8) {
                            rawCodewords[resultOffset] = currentByte.toByte()
                            resultOffset++
                            bitsRead = 0
                            currentByte = 0
                        }
                    }
                }
            }
            readingUp = !readingUp
            columnIndex -= 2
        }
        // A codeword count that differs from the version's total means the grid was misread, and
        // the error is reported as FormatException.
        if (resultOffset != totalCodewords) {
            throw FormatException.getFormatInstance()
        }
        // This IllegalArgumentException is thrown outside the bit-stream try, so it escapes
        // decode's retry, which catches only FormatException and ChecksumException.
        if (totalCodewords != version.totalCodewords) {
            throw IllegalArgumentException()
        }

        // The block layout comes from the version, picked by the error-correction level.
        // totalBlocks adds up the count of every block group.
        val blockSet: BlockSet = version.ecBlocks[EnumInts.ordinal(ecLevel)]
        val ecBlocks = blockSet.blocks as Array<BlockGroup>
        val ecPerBlock = blockSet.ecPerBlock
        var totalBlocks = 0
        for (ecBlock in ecBlocks) {
            totalBlocks += ecBlock.count
        }

        // Establish data blocks of the appropriate size and number of data codewords
        val dataBlocks = arrayOfNulls<DataBlock>(totalBlocks)
        var numResultBlocks = 0
        for (ecBlock in ecBlocks) {
            var i = 0
            while (i < ecBlock.count) {
                val numDataCodewords = ecBlock.dataCodewords
                // Each block holds its data codewords followed by ecPerBlock error-correction
                // codewords.
                dataBlocks[numResultBlocks] = DataBlock(numDataCodewords, ByteArray(ecPerBlock + numDataCodewords))
                i++
                numResultBlocks++
            }
        }

        // All blocks have the same amount of data, excluding the longer last ones
        val shorterBlocksTotalCodewords = dataBlocks[0]!!.codewords.size
        // Scanning from the end finds where the longer blocks begin. With sizes 33, 33, 34, 34 the
        // scan stops at index 1, so the longer blocks start at 2. When all blocks are equal it
        // stops at the last one, and the increment gives totalBlocks, which means there are no
        // longer blocks.
        var longerBlocksStartAt = totalBlocks - 1
        while (longerBlocksStartAt >= 0 && dataBlocks[longerBlocksStartAt]!!.codewords.size != shorterBlocksTotalCodewords) {
            longerBlocksStartAt--
        }
        longerBlocksStartAt++
        var shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecPerBlock
        var rawCodewordsOffset = 0
        for (i in 0 until shorterBlocksNumDataCodewords) {
            var j = 0
            while (j < numResultBlocks) {
                dataBlocks[j]!!.codewords[i] = rawCodewords[rawCodewordsOffset]
                j++
                rawCodewordsOffset++
            }
        }
        // Longer blocks hold one extra data codeword. It comes after the shared rounds; with data
        // counts 15, 15, 16, 16, the first 60 bytes fill index 0–14 of each block, and bytes 61–62
        // go to index 15 of blocks 2 and 3.
        var longer = longerBlocksStartAt
        while (longer < numResultBlocks) {
            dataBlocks[longer]!!.codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset]
            longer++
            rawCodewordsOffset++
        }
        val max = dataBlocks[0]!!.codewords.size
        // The error-correction codewords are interleaved round by round. Longer blocks store them
        // one index further on, so with 18 per block the shorter blocks fill 15–32 and the longer
        // ones 16–33, for 134 bytes in all.
        while (shorterBlocksNumDataCodewords < max) {
            var j = 0
            while (j < numResultBlocks) {
                val iOffset = if (j < longerBlocksStartAt) shorterBlocksNumDataCodewords else shorterBlocksNumDataCodewords + 1
                dataBlocks[j]!!.codewords[iOffset] = rawCodewords[rawCodewordsOffset]
                j++
                rawCodewordsOffset++
            }
            shorterBlocksNumDataCodewords++
        }

        // The output holds only the data codewords of all blocks; error-correction bytes are left
        // out.
        var totalBytes = 0
        for (i in 0 until totalBlocks) {
            totalBytes += dataBlocks[i]!!.dataCount
        }
        val resultBytes = ByteArray(totalBytes)
        var offset = 0
        // Error-correct and copy data blocks together into a stream of bytes
        for (i in 0 until totalBlocks) {
            val dataBlock = dataBlocks[i]!!
            val codewordBytes = dataBlock.codewords
            val numDataCodewords = dataBlock.dataCount
            val numCodewords = codewordBytes.size
            // Bytes are widened to 0..255 ints for correctErrors, which is given the
            // error-correction count and fixes the array in place. A ReedSolomonException becomes
            // a ChecksumException, and only the corrected data bytes are copied back and appended.
            val codewordsInts = IntArray(numCodewords)
            for (k in 0 until numCodewords) {
                codewordsInts[k] = codewordBytes[k].toInt() and 0xff
            }
            try {
                (priorView as TypeSwitchHolder).correctErrors(codewordBytes.size - numDataCodewords, codewordsInts)
            } catch (e: ReedSolomonException) {
                throw ChecksumException.getChecksumInstance()
            }
            for (k in 0 until numDataCodewords) {
                codewordBytes[k] = codewordsInts[k].toByte()
            }
            var k = 0
            while (k < numDataCodewords) {
                resultBytes[offset] = codewordBytes[k]
                k++
                offset++
            }
        }

        // Decode the contents of that stream of bytes
        val alphanumericChars = BitStreamParser.ALPHANUMERIC_CHARS
        // symbolSequence and parityData stay at -1 unless a structured-append header is read. The
        // ECI charset chosen applies to every later BYTE segment.
        val source = BitReader(resultBytes)
        val text = StringBuilder(50)
        val byteSegments = ArrayList<ByteArray>(1)
        var symbolSequence = -1
        var parityData = -1
        var fc1InEffect = false
        var currentCharacterSetEci: CharsetEci? = null
        try {
            do {
                // Fewer than 4 bits left counts as the terminator. An unknown 4-bit indicator
                // throws IllegalArgumentException, which the catch below turns into
                // FormatException.
                val mode: Mode = if (source.available() >= 4) {
                    when (source.readBits(4)) {
                        0 -> Mode.TERMINATOR
                        1 -> Mode.NUMERIC
                        2 -> Mode.ALPHANUMERIC
                        3 -> Mode.STRUCTURED_APPEND
                        4 -> Mode.BYTE
                        5 -> Mode.FNC1_FIRST_POSITION
                        7 -> Mode.ECI
                        8 -> Mode.KANJI
                        9 -> Mode.FNC1_SECOND_POSITION
                        13 -> Mode.HANZI
                        else -> throw IllegalArgumentException()
                    }
                } else {
                    Mode.TERMINATOR
                }
                when (mode) {
                    Mode.TERMINATOR -> {}
                    Mode.STRUCTURED_APPEND -> {
                        // The header needs 16 bits: an 8-bit sequence number, then 8 bits of
                        // parity.
                        if (source.available() < 16) {
                            throw FormatException.getFormatInstance()
                        }
                        symbolSequence = source.readBits(8)
                        parityData = source.readBits(8)
                    }

                    Mode.ECI -> {
                        val firstByte = source.readBits(8)
                        val value: Int
                        // ECI values take one to three bytes. 0xxxxxxx holds 7 bits. 10xxxxxx plus
                        // one byte holds 14 bits: 0x81 then 0x02 gives (1 shl 8) or 2, which is
                        // 258. 110xxxxx plus two bytes holds 21 bits, and any other prefix is a
                        // format error.
                        if ((firstByte and 0x80) == 0) {
                            value = firstByte and 0x7f
                        } else {
                            val rest: Int
                            val high: Int
                            if ((firstByte and 0xc0) == 0x80) {
                                rest = source.readBits(8)
                                high = (firstByte and 0x3f) shl 8
                            } else {
                                if ((firstByte and 0xe0) != 0xc0) {
                                    throw FormatException.getFormatInstance()
                                }
                                rest = source.readBits(16)
                                high = (firstByte and 0x1f) shl 16
                            }
                            value = high or rest
                        }
                        val eciByValue = CharsetEci.BY_VALUE
                        // Values of 900 and above are rejected before the lookup, and so is a
                        // value with no charset in BY_VALUE.
                        if (value < 0 || value >= 900) {
                            throw FormatException.getFormatInstance()
                        }
                        currentCharacterSetEci = CharsetEci.BY_VALUE.get(value) as CharsetEci?
                        if (currentCharacterSetEci == null) {
                            throw FormatException.getFormatInstance()
                        }
                    }

                    // The FNC1 flag only changes how later alphanumeric segments are decoded and
                    // stays set for the rest of the stream.
                    Mode.FNC1_FIRST_POSITION, Mode.FNC1_SECOND_POSITION -> fc1InEffect = true
                    Mode.HANZI -> {
                        val subset = source.readBits(4)
                        val countHanzi = source.readBits(mode.characterCountBits(version))
                        // The 4-bit subset and the count are always read, but text is added only
                        // for subset 1.
                        if (subset == 1) {
                            BitStreamParser.decodeHanzi(source, text, countHanzi)
                        }
                    }

                    else -> {
                        // The width of the character count depends on both the mode and the
                        // version.
                        val count = source.readBits(mode.characterCountBits(version))
                        when (mode) {
                            Mode.NUMERIC -> BitStreamParser.decodeNumeric(source, text, count)
                            Mode.ALPHANUMERIC -> BitStreamParser.decodeAlphanumeric(source, text, count, fc1InEffect)
                            Mode.BYTE -> BitStreamParser.decodeByte(
                                source,
                                text,
                                count,
                                currentCharacterSetEci,
                                byteSegments,
                                hintMap,
                            )

                            Mode.KANJI -> BitStreamParser.decodeKanji(source, text, count)
                            else -> throw FormatException.getFormatInstance()
                        }
                    }
                }
            } while (mode != Mode.TERMINATOR)
        } catch (e: IllegalArgumentException) {
            throw FormatException.getFormatInstance()
        }

        val decodedText = text.toString()
        val segments = if (byteSegments.isEmpty()) null else byteSegments
        // Levels 1 to 4 map to L, M, Q and H; any other value ends the decode with
        // NullPointerException.
        val levelName = when (ecLevel) {
            1 -> "L"
            2 -> "M"
            3 -> "Q"
            4 -> "H"
            else -> throw NullPointerException()
        }
        // byteSegments is reported as null when no BYTE segment was read.
        return DecodeResult(resultBytes, decodedText, segments, levelName, symbolSequence, parityData)
    }

    override fun onLoadCanceled(
        thisRes: LoadTask,
        l_4: Long,
        l_5: Long,
        bool: Boolean,
    ) {
        // Only reports the cancellation to the event dispatcher. Neither the manifest nor the time
        // offset is touched.
        val task = thisRes as ParsingTask
        val source = priorView as DashSource
        val idSource = LoadEventInfo.ID_SOURCE
        val taskId = task.taskId
        val uri = task.dataSource.lastUri
        val info = LoadEventInfo()
        source.loadErrorPolicy.javaClass
        source.eventDispatcher.loadCanceled(info, task.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
    }

    override fun onAction() {
        // Opens the system app-details screen for the fixed package in the URI with request code
        // 3, then finishes the stored activity straight away.
        val jumpIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        jumpIntent.setData(Uri.parse("package:com.sec.android.app.samsungapps"))
        val priorActivity = priorView as Activity
        priorActivity.startActivityForResult(jumpIntent, 3)
        priorActivity.finish()
    }

    fun decode(buffer: BitGrid, hintMap: Map<*, *>?): DecodeResult {
        val detector = com.google.firebase.messaging.l_2(buffer)
        var firstFormatException: FormatException? = null
        var firstChecksumException: ChecksumException? = null
        try {
            // Tries the grid as read first. A FormatException or ChecksumException from that
            // attempt is kept for the retry.
            return decodeInternal(detector, hintMap)
        } catch (e: FormatException) {
            firstFormatException = e
        } catch (e: ChecksumException) {
            firstChecksumException = e
        }
        // Retry with the code read as mirrored
        try {
            // Resets the detector: d and e are cleared, b_3 is set to true, and t() and s() are
            // called again before the grid is changed.
            detector.u()
            detector.d = null
            detector.e = null
            detector.b_3 = true
            detector.t()
            detector.s()
            val bits = detector.c as BitGrid
            var x = 0
            // Transposes the grid in place. Only pairs with y > x are visited, so each pair is
            // handled once, and flipping both cells of an unequal pair swaps them: (0,3) true with
            // (3,0) false becomes false with true. This assumes a square grid.
            while (x < bits.width) {
                val next = x + 1
                var y = next
                while (y < bits.height) {
                    if (bits.get(x, y) != bits.get(y, x)) {
                        bits.flip(y, x)
                        bits.flip(x, y)
                    }
                    y++
                }
                x = next
            }
            val result1 = decodeInternal(detector, hintMap)
            // A result from the mirrored attempt carries MirrorFlag metadata.
            result1.metadata = MirrorFlag()
            return result1
        } catch (e: FormatException) {
            // When the retry fails too, the exception from the first attempt is thrown, with
            // FormatException taking precedence, and the retry's own exception is dropped.
            if (firstFormatException != null) {
                throw firstFormatException
            }
            throw firstChecksumException!!
        } catch (e: ChecksumException) {
            if (firstFormatException != null) {
                throw firstFormatException
            }
            throw firstChecksumException!!
        }
    }

    override fun setParameters(bundle: Bundle) {
        (priorView as MediaCodec).setParameters(bundle)
    }

    override fun shutdown() {
        //do nothing
    }

    override fun skip(n: Long): Long {
        val buffer = priorView as ByteBuffer
        // Skips no more than what remains: 10 bytes left with n = 25 skips 10 and returns 10.
        val skipped = min(buffer.remaining().toLong(), n).toInt()
        (buffer as Buffer).position(buffer.position() + skipped)
        return skipped.toLong()
    }

    override fun start() {
        //do nothing
    }

    override fun onLoadCompleted(eventInfo: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = eventInfo as ParsingTask
        val source = priorView as DashSource
        val idSource = LoadEventInfo.ID_SOURCE
        val taskId = task.taskId
        val uri = task.dataSource.lastUri
        val info = LoadEventInfo()
        source.loadErrorPolicy.javaClass
        source.eventDispatcher.loadCompleted(info, task.type)
        // The offset is the loaded time minus the elapsed realtime at completion: a result of
        // 1,000,000 with 400,000 elapsed gives 600,000. task.result must be a non-null Long, or
        // the cast throws.
        source.timeOffsetMs = (task.result as Long) - elapsedRealtimeMs
        source.processManifest(true)
    }

    override fun getDurationUs(offsetTimestampUs: Long, proposedTimestampUs: Long): Long {
        return proposedTimestampUs
    }

    fun parsePromoProducts(json: JSONObject): HashMap<String, CountryPromos> {
        val map = HashMap<String, CountryPromos>()
        val products = json.optJSONArray("products")
        // A missing or empty products array returns an empty map and logs nothing.
        if (products != null && products.length() != 0) {
            for (i in 0 until products.length()) {
                // Entries that are not objects, and products with an empty id, are skipped. Only a
                // positive price is stored for the plan.
                val product = products.optJSONObject(i) ?: continue
                val id = product.optString("id", "")
                if (id.isEmpty()) {
                    continue
                }
                val price = product.optDouble("price", 0.0)
                if (price > 0.0) {
                    SubscriptionPlan.setPrice(id, price)
                }
                // The fifth part of a product id names its country
                val parts = id.split("_").dropLastWhile { it.isEmpty() }
                // Trailing empty parts are dropped, and the fifth part sets the country unless it
                // is "promotion". "a_b_c_d_de_x" gives DE, while "a_b_c_d" and "a_b_c_d_promotion"
                // stay US.
                var country = "US"
                if (parts.size > 4 && !"promotion".equals(parts[4], ignoreCase = true)) {
                    country = parts[4].uppercase(Locale.getDefault())
                }
                // Only "yes", in any letter case, marks an exit promo. A later exit promo for the
                // same country replaces the earlier one.
                val isExitPromo = "yes".equals(product.optString("is_exit_promo", "no"), ignoreCase = true)
                var promos = map[country]
                if (promos == null) {
                    promos = CountryPromos()
                    map[country] = promos
                }
                val promoProduct = AddonProduct(id, null)
                if (isExitPromo) {
                    promos.exitPromo = promoProduct
                } else {
                    promos.products.add(promoProduct)
                }
            }
            for (entry in map.entries) {
                // A country left without an exit promo gets a new product built from the country
                // fallback's id, if a fallback exists.
                if (entry.value.exitPromo == null) {
                    val fallback = AddonProduct.getAddonForCountry(entry.key)
                    if (fallback != null) {
                        entry.value.exitPromo = AddonProduct(fallback.productId, null)
                    }
                }
            }
            // The logged label counts countries, not products.
            val logger = priorView as AnalyticsLogger
            val getPromoProducts = AnalyticsEvent.getPromoProducts
            val detail = "verify_code_all|countries=" + map.size
            logger.logEventWithLabel(AnalyticsComponent.VERIFICATION_CODE, getPromoProducts, detail)
        }
        return map
    }

    override fun getSegmentNum(l_6: Long, l_7: Long): Long {
        return 0L
    }

    override fun getNextSegmentAvailableTimeUs(l_8: Long, l_9: Long): Long {
        return -9223372036854775807L
    }

    override fun getSegmentUrl(segmentNum: Long): SegmentUri {
        return priorView as SegmentUri
    }

    override fun getFirstAvailableSegmentNum(l_10: Long, l_11: Long): Long {
        return 0L
    }

    override fun zza(p0: Int, p1: String?, p2: List<Any?>, p3: Boolean, p4: Boolean) {
        val component: ComponentBase = priorView as zzht
        // level is p0 − 1. Level 0 picks n, level 3 picks o, and any level other than 0, 1, 3 and
        // 4 picks m. Levels 1 and 4 choose by flag: p3 gives h or k, !p4 gives i or l, otherwise g
        // or j. p0 = 2 with both flags false gives i. Each branch calls zzic.m(log) before reading
        // the field.
        val level = p0 - 1
        val analyticsEvent: zzgs
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4) {
                        val log = (component.owner as zzic).f
                        zzic.m(log)
                        analyticsEvent = log.m
                    } else if (p3) {
                        val log = (component.owner as zzic).f
                        zzic.m(log)
                        analyticsEvent = log.k
                    } else if (!p4) {
                        val log = (component.owner as zzic).f
                        zzic.m(log)
                        analyticsEvent = log.l
                    } else {
                        val log = (component.owner as zzic).f
                        zzic.m(log)
                        analyticsEvent = log.j
                    }
                } else {
                    val log = (component.owner as zzic).f
                    zzic.m(log)
                    analyticsEvent = log.o
                }
            } else if (p3) {
                val log = (component.owner as zzic).f
                zzic.m(log)
                analyticsEvent = log.h
            } else if (!p4) {
                val log = (component.owner as zzic).f
                zzic.m(log)
                analyticsEvent = log.i
            } else {
                val log = (component.owner as zzic).f
                zzic.m(log)
                analyticsEvent = log.g
            }
        } else {
            val log = (component.owner as zzic).f
            zzic.m(log)
            analyticsEvent = log.n
        }

        // Arguments are dispatched by count, and with three the message goes second. An empty
        // list, or one with more than three entries, passes only the message.
        when (p2.size) {
            1 -> analyticsEvent.b(p1, p2[0])
            2 -> analyticsEvent.c(p1, p2[0], p2[1])
            3 -> analyticsEvent.d(p2[0], p1, p2[1], p2[2])
            else -> analyticsEvent.a(p1)
        }
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: HybridDispatcher? = null

        @JvmStatic
        fun bind(view: View): HybridDispatcher {
            // Both the CTA button and the title must be present. id moves to the title only after
            // the button is found, so the error names the first view missing: with the button
            // present and the title absent, it names the title.
            val layout = view as LinearLayout
            var id = R.id.verify_to_send_banner_cta
            if (ViewLookup.findChild(R.id.verify_to_send_banner_cta, view) as Button? != null) {
                id = R.id.verify_to_send_banner_title
                if (ViewLookup.findChild(R.id.verify_to_send_banner_title, view) as TextView? != null) {
                    return HybridDispatcher(layout, 16)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        fun allPromoKey(flag: Boolean): String {
            // Adds "1" or "0" for the flag to what Builders.wrap builds from the account id,
            // "all_" and "_".
            return Builders.wrap(UserInfo.getAccountId(), "all_", "_").append(if (flag) "1" else "0").toString()
        }
    }
}
