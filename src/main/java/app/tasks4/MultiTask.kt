/*
 * Runs one of fifteen unrelated jobs from run(), chosen by taskType, and casts the four untyped
 * args back to the types that job needs. The three secondary constructors store their parameters
 * in a fixed slot order and set taskType to 6, 11 or 0. Every other job must be built through the
 * primary constructor with args in exactly the order its branch casts them, or run throws
 * ClassCastException. The jobs are click-event prediction, eSIM checkout order building, ad SDK
 * calls, event writing, camera focus and metering, interstitial display, transport scheduling,
 * message lookup, and background callables whose results are posted to a handler.
 */
package app.tasks4

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.util.Rational
import androidx.camera.core.CameraControl
import app.ads2.AdWaterfallManager
import app.ads2.ScheduleTask
import app.callbacks.AdWaterfall
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.AppDialogs
import app.callbacks2.CameraConfigBuilder
import app.callbacks2.ConfigKey
import app.callbacks2.ConfigOptions
import app.dispatch.MeteringPointSet
import app.dispatch.MeteringPointWrapper
import app.dispatch4.VerifyCodeChannelTask
import app.dispatch8.DispatchTask
import app.dispatch9.AutoFocusResetTask
import app.dispatch9.CameraCaptureCallback
import app.dispatch9.CameraCaptureNoop
import app.dispatch9.MeteringRegionCalculator
import app.tellelix.DataPlanCheckoutViewModel
import app.bririvel.TaskRunnable
import app.inbox.MaintenanceTask
import app.tasks7.CompletionCallback
import app.verification.channels.ChannelMessageRepository
import background.CallableTaskHolder
import captureconfig.CaptureRequestConfig
import com.facebook.FacebookSdk
import com.facebook.internal.k0_2
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.pelrenor.app.db.SolneToDao
import com.pelrenor.app.feature_esim.ui.esim_checkout.TelleLixActivity
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity
import com.pelrenor.app.models.UserInfo
import com.vungle.ads.internal.downloader.l_2
import com.vungle.ads.internal.load.i_2
import eventcallback.EventResultCallback
import eventdispatch.EventDispatcher
import eventfactory.TransportFactory
import eventmodel.EventContext
import eventmodel.EventRequest
import eventscheduling.SchedulerImpl
import futures.Completer
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference
import metadata.EventSender
import modelasset.ModelRunner
import modelasset.PredictionEvent
import org.json.JSONObject
import esim.CachedOptionGroup
import reservation.NumberReservation
import safety.CrashGuard
import search.data.PlanItem
import usermeta.CheckInDialogBinding

/**
 * Runnable that performs one of several tasks, selected by [taskType].
 */
class MultiTask(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val taskType: Int
) : Runnable {

    // Constructor: Case 6
    constructor(
        context: Context?, listener: SdkInitializationListener?,
        appKey: String?, data: JSONObject?
    ) : this(
        data,
        appKey,
        context,
        listener,
        6
    )

    // Constructor: Case 11
    constructor(
        adapter: IronSourceNativeAdAdapter?, data: JSONObject?,
        listener: NativeAdSmashListener?, placementName: String?
    ) : this(
        data,
        placementName,
        adapter,
        listener,
        11
    )

    // Constructor: Case 0
    constructor(
        viewData: JSONObject?, buttonText: String?,
        tracker: ViewClickTracker?, pathId: String?
    ) : this(
        viewData,
        buttonText,
        pathId,
        tracker,
        0
    )

    /**
     * Each branch returns when its job ends. A null in a slot cast to a non-null type throws
     * before that branch does any work.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                var viewData = arg0 as JSONObject
                var buttonText = arg1 as String
                var pathId = arg2 as String
                var tracker = arg3 as ViewClickTracker
                // Does nothing while the crash guard reports ViewClickTracker as crashing. The
                // outer catch below reports throwables against the same class.
                if (CrashGuard.isCrashing(ViewClickTracker::class.java)) {
                    return
                }

                try {
                    // The inner catch drops every Exception silently, so only Errors and other
                    // non-Exception throwables reach the outer catch and the crash guard.
                    try {
                        val appName = k0_2.l(FacebookSdk.getApplicationContext())
                        // The lowercased result feeds both the feature-vector builder and the
                        // text-input builder.
                        val query = appName.lowercase(Locale.getDefault())
                        val textFeature = EventUtil.buildFeatureVector(query, viewData)
                        val denseFeature = EventUtil.buildTextInput(buttonText, tracker.screenName, query)
                        // A null feature vector ends the task quietly, and so does a null
                        // prediction result.
                        if (textFeature != null) {
                            val predictedEvents = ModelRunner.predict(
                                PredictionEvent.MTML_APP_EVENT_PREDICTION, arrayOf(textFeature),
                                arrayOf(denseFeature)
                            )
                            if (predictedEvents != null) {
                                // Only the first predicted label is used. It is stored under
                                // pathId even when it is "other", but only a label other than
                                // "other" goes on to event processing, together with the same
                                // feature vector.
                                val predictedEvent = predictedEvents[0]
                                EventStore.savePrediction(pathId, predictedEvent)
                                if (predictedEvent != "other") {
                                    EventUtil.processPredictedEvent(predictedEvent, buttonText, textFeature)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(ViewClickTracker::class.java, e)
                }
                return
            }

            1 -> {
                // Checkout for TelleLixActivity: shows the progress dialog if it is not already
                // showing, builds order details from the view model's current plan, and hands them
                // to number resolution along with a NumberReservation built from the view model,
                // price, currency and offer name.
                var placement = arg0 as TelleLixActivity
                var offerName = arg1 as String
                var price = arg2 as String
                var currency = arg3 as String

                // Show loading
                placement.progressDialog?.takeIf { !it.isShowing }?.let { AppDialogs.showStyledDialog(it) }

                // Get data from the view model
                val viewModel = placement.viewModel
                // state may hold null. Then selectedItem is null too, and so is every field taken
                // from currentPlan.
                val currentPlan = viewModel.state.getValue() as CachedOptionGroup?
                val selectedItem = currentPlan?.let { DataPlanCheckoutViewModel.findMatchingItem(it, offerName) }

                // The matched item's package name is used only when it is non-empty, otherwise the
                // plan's packageId is used. For example, an item with packageName "" and a plan
                // with packageId "p1" gives "p1". enabled falls back to the plan the same way when
                // it is null. The name always comes from the plan.
                val orderDetails = SolneToDao(
                    selectedItem?.packageName?.takeIf { it.isNotEmpty() } ?: currentPlan?.packageId,
                    selectedItem?.enabled ?: currentPlan?.enabled,
                    currentPlan?.name,
                    null
                )

                // Resolve the number
                viewModel.appConfig.resolveNumberInfo(
                    offerName,
                    orderDetails,
                    NumberReservation(viewModel, price, currency, offerName)
                )
                return
            }

            2 -> {
                // Forwards the four args, in stored order, to a static function of the load class.
                com.vungle.ads.internal.load.c_2.a(
                    arg0 as File,
                    arg1 as com.vungle.ads.internal.load.c_2,
                    arg2 as l_2,
                    arg3 as i_2
                )
                return
            }

            3 -> {
                // Calls the same load class as the previous branch, but with a different argument
                // set: the downloader-package object comes last.
                com.vungle.ads.internal.load.c_2.a(
                    arg0 as l_2,
                    arg1 as i_2,
                    arg2 as com.vungle.ads.internal.load.c_2,
                    arg3 as com.vungle.ads.internal.downloader.c_2
                )
                return
            }

            4 -> {
                var binding = arg0 as CheckInDialogBinding
                var input = arg1 as String?
                var extrasMap = arg2 as Map<String, String>
                var amount = arg3 as List<String>

                // The binding's sender and reference must be an EventSender and an
                // AtomicMarkableReference. Each of the three writes runs on its own condition, so
                // any mix of them, including none, can happen. input may be null and is passed
                // through as it is.
                val sender = binding.sender as EventSender
                val referenceHolder = binding.reference as AtomicMarkableReference<String?>

                // Only the reference's value is checked. Its mark bit is never read.
                if (referenceHolder.reference != null) {
                    sender.writeValue(input, referenceHolder.reference)
                }
                if (!extrasMap.isEmpty()) {
                    // Entries are written with false as the third argument, and items only when
                    // the list is non-empty.
                    sender.writeEntries(input, extrasMap, false)
                }
                if (!amount.isEmpty()) {
                    sender.writeItems(input, amount)
                }
                return
            }

            5 -> {
                // Same flow as the TelleLixActivity branch, but for EsimPurchaseActivity, with the
                // plan looked up in viewModel.products by an id equal to offerName.
                var placement = arg0 as EsimPurchaseActivity
                var offerName = arg1 as String
                var allPackages = arg2 as String?
                var packageName = arg3 as String?

                // Show loading
                placement.progressDialog?.takeIf { !it.isShowing }?.let { AppDialogs.showStyledDialog(it) }

                // Get data from the view model
                val viewModel = placement.viewModel
                val currentPackages = viewModel.products
                // find returns the first match. A null element yields a null id and is skipped,
                // while a non-null element that is not a PlanItem makes the cast in the lambda
                // throw.
                val selectedPack = currentPackages.find { (it as PlanItem?)?.id == offerName } as PlanItem?

                val orderDetails = if (selectedPack != null) {
                    SolneToDao(
                        selectedPack.packageName,
                        selectedPack.enabled,
                        selectedPack.planName,
                        null
                    )
                } else {
                    // With no match, null order details go to resolveNumberInfo. The third
                    // argument is a five-argument SolneToDao carrying the view model, both package
                    // strings, the offer name and false.
                    null
                }

                // Resolve the number
                (viewModel.userModel as UserInfo).resolveNumberInfo(
                    offerName,
                    orderDetails,
                    SolneToDao(viewModel, allPackages, packageName, offerName, false)
                )
                return
            }

            6 -> {
                // The Context/listener constructor stores data in arg0, appKey in arg1, context in
                // arg2 and listener in arg3. This call restores that constructor's parameter
                // order.
                InMobiSdk.a(
                    arg2 as Context,
                    arg3 as SdkInitializationListener,
                    arg1 as String,
                    arg0 as JSONObject
                )
                return
            }

            7 -> {
                // Starts a focus-and-metering request. It caps each point list at the camera's
                // region maximum and converts the points to rectangles inside the crop region. It
                // then cancels any earlier request, installs the new rectangles and capture
                // listener, optionally starts an AF scan, and schedules an auto-cancel. Each
                // failure completes mPoints exceptionally and returns; on success mPoints is kept
                // in adapter.runningCompleter.
                var adapter = arg0 as MeteringRegionCalculator
                var mPoints = arg1 as Completer<Boolean>
                var pointSet = arg2 as MeteringPointSet
                var aspectRatio = arg3 as Rational?


                if (!adapter.isActive) {
                    mPoints.setException(CameraControl.OperationCanceledException("Camera is not active."))
                    return
                }
                // Early return if no regions to request
                if (pointSet.afPoints.isEmpty()
                    && pointSet.aePoints.isEmpty()
                    && pointSet.awbPoints.isEmpty()
                ) {
                    mPoints.setException(IllegalArgumentException("No AF/AE/AWB MeteringPoints are added."))
                    return
                }
                // Calculate the valid numbers of regions to request.
                var numTargettedAFRegions = minOf(
                    pointSet.afPoints.size,
                    (adapter.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?) ?: 0
                )

                // Each count is the smaller of the number of points given and the camera's
                // maximum, and a missing characteristic counts as 0. For example, 3 AF points on a
                // camera with CONTROL_MAX_REGIONS_AF of 1 keep only the first point, and a camera
                // without AE region support drops every AE point.
                var numTargettedAERegions = minOf(
                    pointSet.aePoints.size,
                    (adapter.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?) ?: 0
                )

                var numTargettedAWBRegions = minOf(
                    pointSet.awbPoints.size,
                    (adapter.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?) ?: 0
                )
                // Return error if the total number of regions to request is 0.
                if (numTargettedAFRegions
                    + numTargettedAERegions
                    + numTargettedAWBRegions
                    <= 0
                ) {
                    // Reached when every type is empty or unsupported, for example only AWB points
                    // on a camera whose AWB maximum is 0.
                    mPoints.setException(
                        IllegalArgumentException(
                            "None of the specified AF/AE/AWB " +
                                    "MeteringPoints is supported on this camera."
                        )
                    )
                    return
                }

                // Get the valid MeteringPoints.
                val afPoints: MutableList<MeteringPointWrapper> =
                    ArrayList()
                val aePoints: MutableList<MeteringPointWrapper> =
                    ArrayList()
                val awbPoints: MutableList<MeteringPointWrapper> =
                    ArrayList()
                // subList keeps the earliest points, so the caller's order decides which points
                // survive the cap. A count never exceeds its list size, so subList stays in range.
                if (numTargettedAFRegions > 0) {
                    afPoints.addAll(
                        pointSet.afPoints.subList(
                            0, numTargettedAFRegions
                        )
                    )
                }
                if (numTargettedAERegions > 0) {
                    aePoints.addAll(
                        pointSet.aePoints.subList(
                            0, numTargettedAERegions
                        )
                    )
                }
                if (numTargettedAWBRegions > 0) {
                    awbPoints.addAll(
                        pointSet.awbPoints.subList(
                            0, numTargettedAWBRegions
                        )
                    )
                }


                // Region used as the bounds of the metering rectangles.
                val sensorRect: Rect = adapter.camera.zoom.impl.getCropRegion()
                // When aspectRatio is null, the crop region's own ratio is also used as the second
                // ratio for every point type. For example, a 4000x3000 crop gives Rational(4000,
                // 3000) for both.
                val sensorAspectRatio = Rational(sensorRect.width(), sensorRect.height())
                val aeSensorAspectRatio = aspectRatio ?: sensorAspectRatio

                // Convert the normalized MeteringPoints to MeteringRectangles.
                val afMeteringRectangles: MutableList<MeteringRectangle> =
                    ArrayList()
                val aeMeteringRectangles: MutableList<MeteringRectangle> =
                    ArrayList()
                val awbMeteringRectangles: MutableList<MeteringRectangle> =
                    ArrayList()
                // Points that fail isValid are skipped, and rectangles with zero width or height
                // are dropped after conversion. A list can therefore end up shorter than its
                // capped count.
                for (afMP in afPoints) {
                    if (!MeteringRegionCalculator.isValid(afMP)) {
                        continue
                    }
                    val afRect = MeteringRegionCalculator.convertPoint(afMP, sensorAspectRatio, aeSensorAspectRatio)
                    val afMR: MeteringRectangle = MeteringRegionCalculator.toMeteringRectangle(afMP, afRect, sensorRect)
                    // Skip empty rectangles.
                    if (afMR.width != 0 && afMR.height != 0) {
                        afMeteringRectangles.add(afMR)
                    }
                }
                // AE points go through the same validity and empty-rectangle filtering as AF
                // points.
                for (aeMP in aePoints) {
                    if (!MeteringRegionCalculator.isValid(aeMP)) {
                        continue
                    }
                    val aeRect = MeteringRegionCalculator.convertPoint(aeMP, sensorAspectRatio, aeSensorAspectRatio)
                    val aeMR: MeteringRectangle = MeteringRegionCalculator.toMeteringRectangle(aeMP, aeRect, sensorRect)
                    // Skip empty rectangles.
                    if (aeMR.width != 0 && aeMR.height != 0) {
                        aeMeteringRectangles.add(aeMR)
                    }
                }
                // AWB points are filtered the same way.
                for (awbMP in awbPoints) {
                    if (!MeteringRegionCalculator.isValid(awbMP)) {
                        continue
                    }
                    val awbRect = MeteringRegionCalculator.convertPoint(awbMP, sensorAspectRatio, aeSensorAspectRatio)
                    val awbMR: MeteringRectangle = MeteringRegionCalculator.toMeteringRectangle(awbMP, awbRect, sensorRect)
                    // Skip empty rectangles.
                    if (awbMR.width != 0 && awbMR.height != 0) {
                        awbMeteringRectangles.add(awbMR)
                    }
                }

                // Return error if no MeteringRectangle is valid after calculating the
                // MeteringRectangle of each requested region.
                if (afMeteringRectangles.isEmpty()
                    && aeMeteringRectangles.isEmpty()
                    && awbMeteringRectangles.isEmpty()
                ) {
                    // Even when the counts are supported, filtering can remove every point. The
                    // request then fails here, before any adapter state has been changed.
                    mPoints.setException(
                        IllegalArgumentException(
                            "None of the specified AF/AE/AWB " +
                                    "MeteringPoints are valid."
                        )
                    )
                    return
                }
                // From here the adapter state is replaced. The old session listener is detached,
                // and a still-pending previous completer is failed with OperationCanceledException
                // and cleared, so only mPoints is held afterwards.
                adapter.camera.sessionCallback.listeners.remove(adapter.sessionListener)
                val previousCompleter = adapter.runningCompleter
                if (previousCompleter != null) {
                    previousCompleter.setException(
                        CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()")
                    )
                    adapter.runningCompleter = null
                }

                // Cancel the previous focusAndMetering session.
                adapter.camera.sessionCallback.listeners.remove(null)
                // Any scheduled auto-cancel of the previous request is cancelled, interrupting it
                // if it is running, and then cleared.
                val previousFuture = adapter.autoCancelFuture
                if (previousFuture != null) {
                    previousFuture.cancel(true/*mayInterruptIfRunning*/)
                    adapter.autoCancelFuture = null
                }
                adapter.runningCompleter = mPoints

                // Convert MeteringRectangle lists to arrays
                val afRectangles =
                    afMeteringRectangles.toTypedArray()
                val aeRectangles =
                    aeMeteringRectangles.toTypedArray()
                val awbRectangles =
                    awbMeteringRectangles.toTypedArray()

                // Remove and stop the ScheduledFuture of the previous FocusMeteringAction.
                adapter.camera.sessionCallback.listeners.remove(adapter.sessionListener)
                val scheduledFuture = adapter.autoCancelFuture
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(true)
                    adapter.autoCancelFuture = null
                }
                // The new rectangle arrays are stored before the session config is updated below.
                adapter.afRects = afRectangles
                adapter.aeRects = aeRectangles
                adapter.awbRects = awbRectangles

                // Trigger an AF scan when AF regions are requested.
                if (afRectangles.size > 0) {
                    // With AF regions, afTriggered is set and focusCompleted is cleared. A
                    // one-shot request carrying CONTROL_AF_TRIGGER_START is submitted only while
                    // the camera is still active. Without AF regions, both flags are inverted and
                    // no trigger is sent.
                    adapter.afTriggered = true
                    adapter.focusCompleted = false
                    adapter.camera.updateSessionConfig()
                    if (adapter.isActive) {
                        val builder: AdWaterfall
                        builder = AdWaterfall()
                        builder.loadAttempts = CaptureRequest.CONTROL_AF_TRIGGER_START
                        builder.loaded = true
                        // The option key's name is the prefix camera2.captureRequest.option.
                        // followed by the CaptureRequest key's name, with that key as its token.
                        // The request gets a no-op capture callback and is submitted as a
                        // single-element list.
                        val configBuilder: CameraConfigBuilder =
                            CameraConfigBuilder.create()
                        configBuilder.insertOption(
                            ConfigKey(
                                "camera2.captureRequest.option."
                                        + CaptureRequest.CONTROL_AF_TRIGGER.name,
                                Any::class.java,
                                CaptureRequest.CONTROL_AF_TRIGGER
                            ),
                            CaptureRequest.CONTROL_AF_TRIGGER_START
                        )
                        builder.mergeSettings(CaptureRequestConfig(ConfigOptions.from(configBuilder)))
                        builder.addCallback(CameraCaptureNoop())
                        adapter.camera.submitCaptureRequests(Collections.singletonList(builder.buildSettings()))
                    }
                } else {
                    // If there's no AF regions specified, stop the ongoing AF scan.
                    adapter.afTriggered = false
                    adapter.focusCompleted = true
                    adapter.camera.updateSessionConfig()
                }

                // Reset the result counter and listen for the next capture results.
                adapter.resultCheckCount = 0
                // resultCheckCount is reset before the new listener is added. AF lock counts as
                // achievable only when getSupportedAfMode(1) returns CONTROL_AF_MODE_AUTO. The
                // listener receives that flag and the three rectangle arrays.
                val afMode = adapter.camera.getSupportedAfMode(1)
                val afLockAchievable = afMode == CaptureRequest.CONTROL_AF_MODE_AUTO
                adapter.sessionListener =
                    CameraCaptureCallback(
                        adapter,
                        afLockAchievable,
                        afRectangles,
                        aeRectangles,
                        awbRectangles
                    )
                adapter.camera.sessionCallback.listeners.add(adapter.sessionListener)
                val autoCancelDuration = pointSet.autoCancelDurationMs
                // A duration of 0 or less means no auto-cancel. Otherwise sessionId is incremented
                // and given to the reset task, so each scheduled reset carries the id of the
                // request that scheduled it. For example, a count of 2 becomes id 3.
                if (autoCancelDuration > 0) {
                    // Auto-cancel metering after the specified duration.
                    adapter.sessionId += 1
                    val requestId: Long = adapter.sessionId
                    adapter.autoCancelFuture = adapter.executor.schedule(
                        AutoFocusResetTask(adapter, requestId, 0),
                        autoCancelDuration,
                        TimeUnit.MILLISECONDS
                    )
                }
                return
            }

            8 -> {
                var manager = arg0 as AdWaterfallManager
                var onFailRun = arg1 as Runnable?
                var onSkipRun = arg2 as Runnable?
                var activity = arg3 as Activity

                // Without a user token, nothing is shown. onFailRun runs if it is present,
                // otherwise onSkipRun runs; with neither, nothing runs.
                if (UserInfo.getUserToken().isEmpty()) {
                    if (onFailRun != null) onFailRun.run()
                    else onSkipRun?.run()
                    return
                }

                // showInterstitial takes onSkipRun before onFailRun. When it returns false, the
                // reason is no_cached_ad if no ad is cached and host_unusable otherwise. The skip
                // is logged, a new ad is prefetched for the activity, and the same fail-else-skip
                // fallback runs.
                if (!manager.showInterstitial(activity, onSkipRun, onFailRun)) {
                    val reason = if (manager.interstitialAd == null) {
                        "no_cached_ad"
                    } else {
                        "host_unusable"
                    }
                    AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction, "interstitial_skip|surface=show|reason=$reason")
                    manager.prefetchInterstitialAd(activity)
                    if (onFailRun != null) onFailRun.run()
                    else onSkipRun?.run()
                }
                return
            }

            9 -> {
                var manager = arg0 as SolneToDao
                var activity = arg1 as Activity
                var onFailRun = arg2 as DispatchTask
                var ad = arg3 as InterstitialAd
                // manager.owner must be an AdWaterfallManager, or the cast throws.
                val waterfallManager = manager.owner as AdWaterfallManager


                // Ensure we are not showing if we should skip
                if (!waterfallManager.canShowInterstitial(activity)) {
                    // When the activity cannot show an interstitial, the given ad is not stored
                    // and onFailRun runs at once.
                    onFailRun.run()
                    return
                }

                // The given ad replaces any cached interstitial, and the unit id is refreshed from
                // AppConstants before showing. onFailRun is passed as both callbacks and also runs
                // directly when showing fails, so it is the only callback in every branch here.
                waterfallManager.interstitialAd = ad
                waterfallManager.currentInterstitialUnitId = AppConstants.getAdUnitId()
                if (!waterfallManager.showInterstitial(activity, onFailRun, onFailRun)) {
                    // Run the callback directly if the ad could not be shown
                    onFailRun.run()
                }
                return
            }

            10 -> {
                var dispatcher = arg0 as EventDispatcher
                var eventRequest = arg1 as EventRequest
                var name = eventRequest.backendName
                var cb = arg2 as EventResultCallback
                var ctx = arg3 as EventContext
                val logger = EventDispatcher.LOGGER


                try {
                    val registry = dispatcher.backendRegistry
                    // The backend is looked up by the request's backendName. An unknown name is
                    // logged and reported to cb as an IllegalArgumentException, and nothing is
                    // scheduled.
                    val transportFactoryProvider = registry.get(name)
                    if (transportFactoryProvider == null) {
                        val msg = "Transport backend '$name' is not registered"
                        logger.warning(msg)
                        cb.onScheduled(IllegalArgumentException(msg))
                    } else {
                        // The factory is decorated with the event context, and a type-3
                        // ScheduleTask runs inside the scheduler's critical section. cb gets null
                        // only after that call returns. An exception from lookup, decoration or
                        // scheduling is logged and passed to cb instead.
                        val transportFactory = (transportFactoryProvider as TransportFactory).decorate(ctx)
                        val scheduler = dispatcher.scheduler
                        (scheduler as SchedulerImpl).runCriticalSection(
                            ScheduleTask(
                                dispatcher,
                                eventRequest,
                                transportFactory,
                                3
                            )
                        )
                        cb.onScheduled(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    cb.onScheduled(e)
                }
                return
            }

            11 -> {
                // The native-ad constructor stores data, placementName, adapter and listener in
                // arg0 through arg3. This call puts the adapter first and placementName last.
                IronSourceNativeAdAdapter.a(
                    arg2 as IronSourceNativeAdAdapter,
                    arg0 as JSONObject,
                    arg3 as NativeAdSmashListener,
                    arg1 as String
                )
                return
            }

            12 -> {
                // Forwards the four args in stored order, without reordering.
                LevelPlayNativeAd.b(
                    arg0 as LevelPlayNativeAd,
                    arg1 as AdapterNativeAdData,
                    arg2 as AdapterNativeAdViewBinder,
                    arg3 as AdInfo
                )
                return
            }

            13 -> {
                // Reads recent messages that match inputPhrase and targetPhone on the calling
                // thread, converts them, and posts them with the listener through
                // repo.mainHandler. On a RuntimeException, the error is reported and a
                // MaintenanceTask for the same listener is posted instead, so both outcomes reach
                // the listener through the handler.
                var repo = arg0 as ChannelMessageRepository
                var inputPhrase = arg1 as String?
                var targetPhone = arg2 as String?
                var listener = arg3 as VerifyCodeChannelTask?
                val handler = repo.mainHandler

                try {
                    // Query the message database
                    val messages = ChannelMessageRepository.toSmsMessages(
                        ChannelMessageRepository.getMessageDatabase().getRecentMessages(
                            inputPhrase,
                            targetPhone
                        )
                    )

                    // Deliver the result on the handler
                    handler.post(TaskRunnable(11, listener, messages))

                } catch (e: RuntimeException) {
                    AnalyticsLogger.getInstance().reportError(e)
                    handler.post(
                        MaintenanceTask(listener)
                    )
                }
                return
            }

            else -> {
                // Default branch for every other taskType. uiRunnable is only posted to the
                // holder's handler, so it is not awaited before backgroundCallable runs on the
                // current thread. The callable's result is then posted together with taskCallback
                // in a TaskRunnable.
                var holder = arg0 as CallableTaskHolder
                var uiRunnable = arg1 as Runnable
                var backgroundCallable = arg2 as Callable<*>?
                var taskCallback = arg3 as CompletionCallback?
                val mainHandler = holder.handler as Handler
                try {
                    mainHandler.post(uiRunnable)
                    // A null callable throws a NullPointerException, which the catch reports like
                    // any other exception. In that case, and whenever the callable fails, no
                    // result is posted.
                    val result = backgroundCallable!!.call()
                    mainHandler.post(
                        TaskRunnable(
                            15,
                            taskCallback,
                            result
                        )
                    )
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().reportError(e)
                    e.printStackTrace()
                }
                return
            }
        }
    }
}
