package app.dispatch9

import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import auth.AuthCallback
import com.pelrenor.app.db.SolneToDao
import com.pelrenor.app.db.ItemBinding
import com.pelrenor.app.views.ReceiveVerificationCode
import com.pelrenor.app.views.VerificationInstructionActivity
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.service.MyFirebaseMessagingService
import com.pelrenor.app.tabs.MainTabNew
import com.pelrenor.app.tabs.PointsTab
import com.pelrenor.app.tabs.SettingsTab
import app.tasks7.ContactLookupCallable
import app.ads2.ActivityRunnable
import app.ads2.RetryingValueFetcher
import app.ads2.AdStreakSession
import app.ads2.AdWaterfallManager
import app.ads2.AppOpenManager
import app.ads2.CallState
import app.ads2.PhoneCallManager2
import app.ads2.PointsRequestCallback
import app.ads2.ServerVerificationConsumer
import app.bririvel.CatalogCallback
import app.extrapoints.BalanceRefreshCallback
import app.pricing.ProductCallback
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.ContactUtils

/**
 * Runs one of thirty fixed actions chosen by kind. Each branch casts payload to the type that kind
 * expects, so a payload of the wrong type throws ClassCastException only when run() is called.
 */
class TaskRunnable : Runnable {

    @JvmField
    val kind: Int

    @JvmField
    val payload: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Any?, payload: Any?) {
        // marker is dropped. Both constructors produce the same state and differ only in argument
        // order.
        this.kind = kind
        this.payload = payload
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun run() {
        when (kind) {
            3 -> {
                val sourceManager = payload as AppOpenManager
                // The callback is cleared before proceed(), so a later run of this branch finds
                // null and does nothing.
                if (sourceManager.pendingCallback != null) {
                    AnalyticsLogger.log("AppOpenManager.scheduleColdStartWaitTimeout: cold-start ad wait budget exhausted (3000ms), proceeding without ad")
                    val runnable = sourceManager.pendingCallback
                    sourceManager.pendingCallback = null
                    runnable.showAdComplete()
                }
            }
            4 -> {
                val cManager = (payload as com.google.ads.mediation.d_2).c as AppOpenManager
                val activity = cManager.currentActivity
                if (!AppUtils.isInvalid(activity)) {
                    val activityName = activity.javaClass.name
                    Log.d("AppOpenManager", "Current Activity: ".plus(activityName))
                    // Only activities outside the app's own package prefix are finished. The app's
                    // own screens are never closed here.
                    if (AppOpenManager.isUiTesting() && !activityName.startsWith("com.pelrenor.app")) {
                        Log.d("AppOpenManager", "Auto-skipping App Open Ad after 5000 ms. Activity: ".plus(activityName))
                        AnalyticsLogger.log("AppOpenManager.showAdIfAvailable.onAdShowedFullScreenContent: auto-skip triggered, finishing activity=".plus(activityName)); activity.finish()
                    }
                } else {
                    Log.d("AppOpenManager", "currentActivity is null after auto-skip delay, cannot auto skip")
                    AnalyticsLogger.log("AppOpenManager.showAdIfAvailable.onAdShowedFullScreenContent: currentActivity is null after auto-skip delay, skip auto-skip")
                }
            }
            5 -> ((payload as AuthCallback).session as AdStreakSession).complete(null)
            // Actions run in list order on the calling thread. An exception from one stops the
            // rest.
            6 -> for (action in (payload as ArrayList<Runnable>)) action.run()
            7 -> (payload as ServerVerificationConsumer).accept(null)
            8 -> (payload as Runnable?)?.run()
            9 -> (payload as ActivityRunnable).run()
            // Failures are recorded and not rethrown, so this runnable never throws from here.
            10 -> { val item = payload as ItemBinding; try { MyFirebaseMessagingService.showChatNotification(item) } catch (e: Exception) { AnalyticsLogger.getInstance().recordException(e) } }
            11 -> {
                val state = payload as CallState
                // The call state is stored even when no ad manager exists.
                PhoneCallManager2.getInstance().stateLive.setValue(state)
                val adManager = AdWaterfallManager.instance
                if (adManager != null) {
                    // Ordinal 0 reloads the streak, and ordinals 1 and 2 reset the waterfall. Any
                    // other state changes nothing.
                    when (state.ordinal) { 0 -> adManager.updateStreak(SolneToDao.instance.loadStreak()); 1, 2 -> AdWaterfallManager.resetWaterfall() }
                }
            }
            // The cast allows null, so refresh can receive no activity.
            12 -> ContactUtils.refresh((payload as PhoneCallManager2).currentActivityRef?.get() as Activity?)
            13 -> {
                val callback = payload as RetryingValueFetcher
                ServerSideApi.requestPoints(callback.context, PointsRequestCallback(callback, 0), false)
            }
            // alpha is reset to 1 while hidden, so the overlay is opaque the next time it becomes
            // visible.
            16 -> { val screen = payload as ReceiveVerificationCode; screen.overlayView.visibility = View.GONE; screen.overlayView.alpha = 1f }
            17 -> { val screen = payload as VerificationInstructionActivity; screen.overlayView.visibility = View.GONE; screen.overlayView.alpha = 1f }
            18 -> { val tab = payload as MainTabNew; if (!AppUtils.isInvalid(tab)) AdWaterfallManager.getInstance().showAd(tab) }
            19 -> (payload as PointsTab).updatePointsDisplay()
            20 -> { val request = payload as PointsRequestCallback; (request.callback as PointsTab).hideRefreshing(); (request.callback as PointsTab).updatePointsDisplay() }
            21 -> (payload as SettingsTab).running.set(false)
            24 -> { val offer = (payload as CatalogCallback).offer; offer.refreshOffer() }
            // With nothing selected, the purchase screen is left untouched.
            27 -> { val purchase = (payload as BalanceRefreshCallback).pointsPurchase; if (purchase.selectedItems.isNotEmpty()) { purchase.applySelection(purchase.selectedItems); purchase.updateButtons(); purchase.updateSummary() } }
            28 -> (payload as ProductCallback).onDone()
            else -> { // case 29
                val alertData = payload as ContactLookupCallable
                val progressObj = alertData.progressDialog
                // The dialog's context must be a ContextWrapper or this cast throws. Nothing is
                // changed unless its base context is an Activity.
                val activity = (progressObj.context as ContextWrapper).baseContext
                if (activity is Activity) {
                    progressObj.setMessage(alertData.loadingMessage)
                    progressObj.isIndeterminate = false
                    progressObj.setCancelable(false)
                    // Showing a dialog for a finishing or destroyed activity fails on Android, so
                    // it is shown only while the activity is alive. Errors from show are recorded.
                    if (!activity.isFinishing && !(activity.isDestroyed)) {
                        try { AppDialogs.showSafely(progressObj) } catch (e: Exception) { AnalyticsLogger.getInstance().recordException(e) }
                    }
                }
            }
        }
    }
}
