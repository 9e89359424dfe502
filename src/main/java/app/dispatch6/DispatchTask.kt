/*
 * Packs three untyped arguments and an integer kind into one Runnable, so many unrelated deferred
 * actions can share one class and be posted to handlers or executors. run() switches on kind,
 * casts first, second and third to the types that branch expects, and then does one of two things:
 * it forwards them to a static method, or it runs a short inline routine. The inline routines
 * cover cache lookups and saves that post their result back through a Handler, dialogs and
 * analytics on an Activity, camera and playback state updates, and view-model loads. Instances
 * share no state; each branch touches only the objects it was given and the singletons it calls.
 * The secondary constructors only reorder their parameters into the primary one, so callers must
 * pass arguments in the order the chosen kind casts them.
 */
package app.dispatch6

import app.display.ChannelCallbacks

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.util.ArrayMap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.CameraControl
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.AppUtils
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.HasScreen
import app.callbacks.PhoneNumberUtils
import app.callbacks2.CallbackBase
import app.callbacks2.MultiTaskCallback
import app.callbacks5.ActionDispatcher
import app.capture.CallbackRegistry
import com.google.common.collect.ImmutableList
import checks.Preconditions2
import app.core.MediaHolder
import app.credits2.CallbackRunnable
import app.credits2.ExtraCreditsCacheManager
import app.delegate.DelegateAdapter
import app.dispatch3.DateUtils2
import app.dispatch7.DeferredRunnable
import app.dispatch9.Camera2Control
import app.dispatch9.CameraExecutor
import app.dispatch9.CameraRegistry
import app.bririvel.VelteRaViewModel
import app.bririvel.PurchaseState
import app.bririvel.ResultConsumer
import app.bririvel.TaskRunnable
import app.extrapoints.ExtraPointsCache
import app.extrapoints.ListCallback
import app.extrapoints.ListCallbackTask
import app.veltera.VelteRaProduct
import app.ads2.NotificationConfig
import playback.Listener
import app.playback.PlaybackController
import player.PlayerConstants
import promos.CachedPromo
import app.tasks.CallableTaskHolder
import app.tasks7.ContactLookup
import app.verification.ProductsObserver
import app.verify.upgrade.UpgradeViewModel
import app.callbacks.AppUtils as CallbackAppUtils
import promo.PromoProduct
import com.google.android.gms.common.util.BiConsumer
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.C3
import com.inmobi.media.Ca
import com.inmobi.media.Kj
import com.inmobi.media.Mo
import com.inmobi.media.Nj
import com.inmobi.media.Uk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.fl_2
import com.inmobi.media.g1_2
import com.inmobi.media.l1_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.inmobi.media.to_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.pelrenor.app.R
import com.pelrenor.app.db.DispatchWrapper
import com.pelrenor.app.db.ItemBinding
import com.pelrenor.app.db.MessageRecordDao
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity
import com.pelrenor.app.models.ServerResponseCallback
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.service.MyFirebaseMessagingService
import com.pelrenor.app.tabs.InboxTabNew
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.ViewModelFactory
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import playback.Period
import app.core.MediaSource
import app.zoom.ZoomResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import org.json.JSONObject
import app.dispatch9.CaptureSession

/**
 * Each field's meaning depends on kind. A wrong type in any slot fails with ClassCastException
 * only when run() reaches the cast, not at construction.
 */
class DispatchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Runs on whichever thread the task is posted to. Branches 11 and 23 hand their results back
     * by posting to a Handler rather than calling the callback directly.
     */
    override fun run() {
        // Any kind outside 0 to 23, including negative values, falls into the else branch and
        // saves products.
        when (kind) {
            // Calls the consumer with second and third in that order.
            0 -> (first as BiConsumer<String, ChannelCallbacks>).accept(
                second as String,
                third as ChannelCallbacks,
            )

            // Kinds 1 to 10 only cast the three slots and forward them to a static helper; they
            // hold no logic of their own here.
            1 -> C3.a(first as C3, second as ViewGroup, third as Mo)
            // Here and in kind 7 the argument order differs from the slot order: third is passed
            // before second.
            2 -> Ca.a(first as pi_2, third as Ca, second as String)
            3 -> Kj.a(first as Nj, second as ImageView, third as Pair<*, *>)
            4 -> Uk.a(first as l1_2, second as Uk, third as InMobiAdRequestStatus)
            5 -> fl_2.b(first as InMobiUnifiedIdInterface, second as JSONObject, third as Error)
            6 -> l1_2.a(first as l1_2, second as Function0<*>, third as Function1<*, *>)
            7 -> l1_2.a(first as l1_2, third as pi_2, second as String)
            8 -> qa_2.a(first as qa_2, second as g1_2, third as Context)
            9 -> qa_2.a(first as qa_2, second as pi_2, third as Context)
            10 -> to_2.a(
                first as AdConfig.WebAssetCacheConfig,
                second as to_2,
                third as Context,
            )

            11 -> {
                // Check ALL cached products to see if ANY are fresh, then only return requested if fresh
                val cache = first as ExtraCreditsCacheManager
                val requestedProductId = second as String
                val callback = third as MultiTaskCallback

                val handler = cache.handler
                // Stays null when the requested product is absent, expired or from an older batch.
                // The callback then receives null rather than an error.
                var fresh: PromoProduct? = null

                try {
                    // Step 1: Load ALL cached products to find max batch time
                    val cachedProducts = ExtraCreditsCacheManager.loadCachedProducts() as ArrayList<PromoProduct>
                    // Remains 0 when no cached product is valid.
                    var newestBatchTime = 0L

                    // Find the newest batch time from all valid cached products
                    for (product in cachedProducts) {
                        if (product.isCacheValid()) {
                            newestBatchTime = Math.max(newestBatchTime, product.batchCacheTime)
                        }
                    }

                    // Step 2: Find requested product in the newest batch
                    for (product in cachedProducts) {
                        if (
                            product.productId == requestedProductId &&
                            product.batchCacheTime == newestBatchTime &&
                            product.isCacheValid()
                        ) {
                            fresh = product
                            break
                        }
                    }

                    // The result is posted to the cache manager's handler, so the callback runs on
                    // that handler's thread, not on the thread running this task.
                    handler.post(DeferredRunnable(19, callback, fresh))
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().reportError(e)
                    // Any failure while loading or scanning is reported, and the callback is then
                    // posted as CallbackRunnable with code 0 instead of receiving a product.
                    handler.post(CallbackRunnable(callback, 0))
                }
            }

            12 -> {
                // The progress dialog is dismissed first, even when the activity is no longer
                // valid; everything after that is skipped for an invalid activity.
                val progressBar = first as ProgressDialog
                val act = second as Activity
                val onSuccess = third as Runnable?

                val av = AnalyticsComponent.NAVIGATION
                ContactLookup.dismissSafely(progressBar)

                if (!CallbackAppUtils.isActivityInvalid(act)) {
                    // The special-user check picks the branch. True logs the release failure and
                    // shows a dialog; false logs success, clears expired block attempts and then
                    // runs onSuccess if one was given.
                    if (AppUtils.isSpecialUser()) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                            av,
                            AnalyticsEvent.userAction,
                            "expired_number_give_up_release_failed",
                        )
                        val releaseFailedMessage = act.getString(R.string.expired_number_release_failed)
                        val okayGotIt = act.getString(R.string.okay_got_it)
                        AppDialogs.showSimpleDialogNoCallback(releaseFailedMessage, act, null, okayGotIt)
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                            av,
                            AnalyticsEvent.userAction,
                            "expired_number_give_up_release_success",
                        )
                        // Attempts are cleared before onSuccess runs, so the success action sees
                        // the cleared state.
                        AppUtils.clearExpiredBlockAttempts()
                        if (onSuccess != null) {
                            onSuccess.run()
                        }
                    }
                }
            }

            13 -> {
                val control = first as Camera2Control
                val executor = second as Executor
                val listener = third as CallbackBase
                // Registers the listener with its executor in two collections of the control's
                // registry: the set holds listeners and the map records the executor for each one.
                // Adding the same listener again keeps one set entry and replaces its executor in
                // the map.
                val registry: CallbackRegistry = control.registry
                (registry.listeners as HashSet<Any?>).add(listener)
                (registry.executors as ArrayMap<Any?, Any?>).put(listener, executor)
            }

            14 -> {
                val registry = first as CameraRegistry
                val key = second as CaptureSession
                val task = third as app.dispatch8.DispatchTask
                // The key is dropped from pendingKeys before the task is attached as a listener on
                // that key's future, using the default executor.
                registry.pendingKeys.remove(key)
                registry.getFuture(key).addListener(task, Preconditions2.defaultExecutor())
            }

            15 -> {
                val cameraExecutor = first as CameraExecutor
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                val zoomState = third as ZoomResult

                // When the camera is inactive the request is not applied. Instead, the stored zoom
                // ratio is reset to 1.0, the result is published, and the completer fails with
                // OperationCanceledException.
                if (!cameraExecutor.active) {
                    // The reset and the copy happen under one lock on zoomState, so no other code
                    // synchronizing on it can change the ratio between the two steps.
                    val e = synchronized(cameraExecutor.zoomState) {
                        cameraExecutor.zoomState.setZoomRatio(1.0f)
                        ZoomResult.copyOf(cameraExecutor.zoomState)
                    }
                    cameraExecutor.updateState(e)
                    completer.setException(
                        CameraControl.OperationCanceledException("Camera is not active."),
                    )
                    return
                }

                // An active camera publishes the requested state first. The completer is not
                // completed in this branch; it is handed on together with the request.
                cameraExecutor.updateState(zoomState)
                cameraExecutor.tracker.f(zoomState.a, completer)
                cameraExecutor.session.i()
            }

            16 -> {
                val act = first as TrackableActivity<*>
                val hexId = second as String
                // The optional okRunnable and hexId pass unchanged into the survey guide alert,
                // which uses the activity's title and content strings.
                val okRunnable = third as Runnable?
                AppDialogs.showAlertDialog(
                    act,
                    act.getString(R.string.survey_guide_title_2),
                    act.getString(R.string.survey_guide_content_2),
                    hexId,
                    okRunnable,
                )
            }

            17 -> {
                val firebaseMessagingService = first as MyFirebaseMessagingService
                val atomicBoolean = second as AtomicBoolean
                val itemBinding = third as ItemBinding?
                val current = MyFirebaseMessagingService.lastCallNotificationId
                // compareAndSet lets only the first run that finds the flag false submit the
                // background task. Any later run sharing the same AtomicBoolean does nothing.
                if (atomicBoolean.compareAndSet(false, true)) {
                    // The work goes to the shared AsyncTask thread pool, so it does not run on the
                    // thread executing this task.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(
                        app.dispatch9.TaskRunnable(
                            10,
                            firebaseMessagingService,
                            itemBinding,
                        ),
                    )
                }
            }

            18 -> {
                // Rebuilds playback selection state from the finished list. The list is copied
                // into builder.first; for a non-empty list, fourth becomes its first element and
                // fifth the given mediaSource.
                val playbackController = first as PlaybackController
                val listBuilder = second as ImmutableList.Builder<Any>
                val mediaSource = third as MediaSource
                val listener = playbackController.listeners
                val immutable = listBuilder.build()
                val builder = listener.d
                val listener2: Listener = listener.g

                builder.first = collections.ImmutableList.copyOf(immutable)
                // With an empty list, fourth and fifth keep their earlier values.
                if (!immutable.isEmpty()) {
                    val mediaSource2 = immutable[0] as MediaSource?
                    builder.fourth = mediaSource2
                    builder.fifth = mediaSource
                }
                // The current period is resolved only when third is still unset, using the list
                // and fourth just written; an existing value is kept.
                if (builder.third == null) {
                    builder.third = MessageRecordDao.resolveCurrentPeriod(
                        listener2,
                        builder.first as collections.ImmutableList?,
                        builder.fourth as MediaSource?,
                        builder.host as Period?,
                    )
                }
                // The selection is refreshed against the current timeline last, after all builder
                // fields are in place.
                builder.updateSelection((listener2 as PlayerConstants).getCurrentTimeline())
            }

            19 -> {
                val requestHolder = first as CallableTaskHolder
                val isPlaying = second as android.util.Pair<*, *>
                val tracks = third as MediaHolder
                // Splits the pair and forwards its first half as an Int and its second as a
                // MediaSource, together with tracks, to the listener set of the holder's target. A
                // null in either half passes through as null.
                val listenerSet = (requestHolder.target as DateUtils2).listenerSet as w3.d_2
                listenerSet.a(
                    isPlaying.first as Int?,
                    isPlaying.second as MediaSource?,
                    tracks,
                )
            }

            20 -> {
                val act = first as ReactivateVerificationNumberActivity
                val number = second as String
                val requestId = third as String
                val requestCode = ReactivateVerificationNumberActivity.requestCode
                // Nothing runs for an invalid activity, including storing pendingNumber.
                if (!CallbackAppUtils.isActivityInvalid(act)) {
                    act.pendingNumber = number
                    val multiRoleHandler =
                        MultiRoleHandler(
                            act,
                            ViewModelFactory(5, act.getApplication(), DelegateAdapter.sharedInstance),
                        )
                    val upgradeViewModel = multiRoleHandler.getViewModel(UpgradeViewModel::class.java) as UpgradeViewModel
                    val products: LiveData<*> = upgradeViewModel.products
                    val rawUserInfo: MutableLiveData<Any?> = upgradeViewModel.dataSource as MutableLiveData<Any?>
                    // Both observers are attached before dataSource is set to null and the load
                    // starts, so they are registered for every value written afterwards.
                    products.observe(act, ProductsObserver(act, 0))
                    rawUserInfo.observe(act, ProductsObserver(act, 1))
                    // The region comes from the number in the activity's requestInfo, not from the
                    // number argument.
                    val nanpRegion = PhoneNumberUtils.getNanpRegion(act.requestInfo.number)
                    // Falls back to "US" when no NANP region is found; any non-empty result is
                    // used as is.
                    val region = if (nanpRegion.isEmpty()) "US" else nanpRegion
                    // The loading flag is raised and dataSource cleared before the request starts.
                    // The response goes to DispatchWrapper kind 23 on the view model.
                    upgradeViewModel.loading.setValue(true)
                    rawUserInfo.setValue(null)
                    upgradeViewModel.repository.loadUpgradeProducts(
                        upgradeViewModel.getApplication<Application>(),
                        requestId,
                        number,
                        region,
                        DispatchWrapper(upgradeViewModel, 23),
                    )
                }
            }

            21 -> {
                val tab: HasScreen = first as InboxTabNew
                val fragmentActivity = third as FragmentActivity
                val email = second as String
                val now: Date? = InboxTabNew.lastRefresh
                val testMessageContent = fragmentActivity.getString(R.string.test_message_content)
                // Logs the first-message event for the tab's screen, then sends the localized test
                // message to email with two empty extra fields. The response is handled by
                // ActionDispatcher kind 22 with the tab and activity.
                AnalyticsLogger.getInstance().logEvent(tab.getScreen(), AnalyticsEvent.sentFirstMessage)
                ServerSideApi.sendTextMessageDefault(
                    fragmentActivity,
                    email,
                    testMessageContent,
                    "",
                    "",
                    ActionDispatcher(22, tab, fragmentActivity),
                )
            }

            22 -> {
                val verificationTracker = first as ServerResponseCallback
                val result = third as VelteRaProduct
                val tabName = second as String
                val viewModel = verificationTracker.target as VelteRaViewModel
                // Everything is skipped when the view model's session is no longer valid.
                if (viewModel.isSessionValid()) {
                    val mode = "mode=" + viewModel.getModeName()
                    val requestIdProp = "id=" + viewModel.requestId
                    val daysProp = "days=" + viewModel.days
                    VelteRaViewModel.logUserAction(
                        "keep_number_buy_ok",
                        mode,
                        requestIdProp,
                        daysProp,
                    )
                    // purchased_days is stored in the saved state before the phase changes, so it
                    // is already there when SYNCING is published.
                    viewModel.savedState.set("purchased_days", result.durationDays)
                    NotificationConfig.clearRetentionInbox(viewModel.screenAccountId, tabName)
                    // The phase is set before publishState, so the published state already reads
                    // SYNCING. The loading step then runs with ResultConsumer kind 2 and a null
                    // first argument.
                    viewModel.phase = PurchaseState.SYNCING
                    viewModel.publishState()
                    UserInfo.showLoadingAndRun(
                        null,
                        ResultConsumer(viewModel, 2),
                    )
                }
            }

            23 -> {
                val destinationCountry = second as String
                val product = first as String
                // Every outcome reaches the callback through a task posted to ExtraPointsCache's
                // handler. ListCallbackTask gets code 1 for no products, 2 for no valid batch and
                // 3 for an exception; otherwise TaskRunnable kind 9 carries the list.
                val callback = third as ListCallback
                try {
                    val cachedProducts = ExtraPointsCache.loadCachedProducts(destinationCountry, product) as ArrayList<CachedPromo>

                    // Step 1: Check if any product exists for this group and get newest batch time
                    if (cachedProducts.isEmpty()) {
                        (ExtraPointsCache.instance.target as Handler).post(ListCallbackTask(callback, 1))
                        return
                    }
                    // Because it starts at 0, a group whose valid products all have batch time 0
                    // is also treated as a miss below.
                    var newestBatchTime = 0L

                    // Find the newest batch time from all valid cached products for this group
                    for (productItem in cachedProducts) {
                        // The log message is built but not emitted
                        String.format(
                            "getValidCache: Product: %s, destination_country: %s, minutes: %s, batch_time: %s, index: %d",
                            productItem.productId,
                            productItem.destinationCountry,
                            productItem.minutes,
                            productItem.batchTime,
                            productItem.index,
                        )
                        if (productItem.isCacheValid) {
                            newestBatchTime = maxOf(newestBatchTime, productItem.batchTime)
                        }
                    }

                    // Step 2: If no valid batch found, return cache miss
                    if (newestBatchTime == 0L) {
                        (ExtraPointsCache.instance.target as Handler).post(ListCallbackTask(callback, 2))
                        return
                    }

                    // Step 3: Filter to only products from the newest batch that are still valid
                    val productsToCallback = ArrayList<CachedPromo>()
                    // Example: A (batch 200, valid), B (200, expired) and C (100, valid) give
                    // newestBatchTime 200, productsToCallback [A] and validProductsToKeep [A, B];
                    // C is dropped.
                    val validProductsToKeep = ArrayList<CachedPromo>()

                    for (productItem in cachedProducts) {
                        if (productItem.batchTime == newestBatchTime) {
                            // Product is from the newest batch
                            if (productItem.isCacheValid) {
                                // Product hasn't expired, include it in callback and keep it
                                productsToCallback.add(productItem)
                                validProductsToKeep.add(productItem)
                            } else {
                                // Product has expired but is from the newest batch
                                // Keep it in storage but don't include it in callback
                                validProductsToKeep.add(productItem)
                            }
                        }
                        // Note: Products from older batches are not included anywhere
                    }

                    // Step 4: Save back all products from the newest batch (expired and valid) if any were dropped
                    if (validProductsToKeep.size != cachedProducts.size) {
                        // In the example, 2 differs from 3, so the group is rewritten without C.
                        // When every product is from the newest batch the sizes match and nothing
                        // is saved.
                        ExtraPointsCache.saveProductsForGroup(validProductsToKeep, destinationCountry, product)
                    }

                    // Step 5: Return valid products
                    (ExtraPointsCache.instance.target as Handler).post(
                        TaskRunnable(9, callback, productsToCallback),
                    )
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().reportError(e)
                    // After reporting, the callback is told of the failure with code 3 only when a
                    // cache instance exists; otherwise it is not called.
                    val instance2 = ExtraPointsCache.instance
                    if (instance2 != null) {
                        (instance2.target as Handler).post(ListCallbackTask(callback, 3))
                    }
                }
            }

            else -> {
                // Overwrites the stored products for the group and destination country with the
                // given list. A failure is reported and otherwise ignored, and no callback is
                // involved.
                val destinationCountry = second as String
                val group = first as String
                val products = third as ArrayList<CachedPromo>
                try {
                    ExtraPointsCache.saveProductsForGroup(products, destinationCountry, group)
                    // The log message is built but not emitted
                    String.format(
                        "cacheProductsFromResponse: Cached %d products for %s to %s",
                        products.size,
                        group,
                        destinationCountry,
                    )
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().reportError(e)
                }
            }
        }
    }

    /**
     * Takes second before kind and third last, then maps each to the field of the same name.
     */
    constructor(first: Any?, second: String?, kind: Int, third: Any?) : this(
        first, second, third, kind,
    ) {
    }

    /**
     * Parameter order is second, kind, first, third. The leading String is stored in second, not
     * first.
     */
    constructor(second: String?, kind: Int, first: String?, third: Any?) : this(
        first, second, third, kind,
    ) {
    }
}
