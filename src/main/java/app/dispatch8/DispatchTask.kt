package app.dispatch8

import android.app.Activity
import android.content.Intent


import app.lines.AccountNumberStore

import app.ads2.ActivityRunnable
import app.ads2.AdFormat
import ads.AdLoader2
import ads.AdLoaderCallback
import app.ads2.AdNoFillBackoff
import app.ads2.AdStreakSession
import app.ads2.AdTask
import app.ads2.AdWaterfallManager
import app.ads2.AppOpenManager
import app.ads2.PhoneCallManager2
import app.ads2.ServerVerificationConsumer
import ads.SessionAction
import app.ads2.SurveyWallListener
import app.ads2.TwilioCallManager


import callbacks.DispatchCallback




import com.pelrenor.app.R
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew
import com.pelrenor.app.models.ContactWithInboxItem
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.views.TrackableActivity
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice

import common.ActivityChecks
import app.callbacks.AdWaterfall
import common.AnalyticsAction
import app.callbacks.AnalyticsComponent
import common.AppConfigs
import app.callbacks.AppDialogs
import app.callbacks.BasicLoadingDialog
import app.callbacks.PromptMode
import common.RewardKind
import app.callbacks.SelectionState







import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean




import org.json.JSONException
import org.json.JSONObject


import app.support.CallRecord



import app.inbox.SwipeDeleteCallback






/**
 * Runnable whose work is chosen by [kind]; [target] and [argument] are the operands of that work.
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Parameters come in the order argument, target, kind and are passed on as kind, target,
     * argument, so callers of this form must put the argument first.
     */
    constructor(argument: Any?, target: String?, kind: Int) : this(kind, target, argument)

    /**
     * Each branch casts target and argument to the types that branch expects, so a task built with
     * a mismatched kind fails with a ClassCastException when it runs.
     */
    override fun run() {
        when (kind) {
            12 -> {
                val tag = argument as AdTask
                (target as AdNoFillBackoff).retryTask = null
                tag.run()
            }
            13 -> {
                val callback = argument as Activity?
                val manager = target as AppOpenManager
                val adKey = "ca-app-pub-3940256099942544/9257395921"
                val appContext = manager.appContext
                // No new load starts while an ad is available, a load is in progress, or a config
                // fetch is underway. This prevents duplicate loads.
                if (!(manager.isAdAvailable() || manager.isLoading || manager.isFetchingConfig)) {
                    // With test ads enabled, a fixed single-entry waterfall is loaded instead of
                    // the configured ad units.
                    if (AppConfigs.useTestAds) {
                        val analytics = AnalyticsComponent.APP_OPEN
                        val waterfall = AdWaterfall(analytics, "app_open", "app_open")
                        val result = CallRecord(
                            Collections.singletonList(adKey),
                            ArrayList<Any>(),
                            0,
                            false,
                            waterfall
                        )
                        manager.loadAd(callback, result)
                    } else {
                        val adUnits = AdWaterfallManager.adUnitsFor(4)
                        if (!adUnits.isEmpty()) {
                            val result = CallRecord.fromAdUnits(adUnits, manager.placementConfig())
                            manager.loadAd(callback, result)
                        } else {
                            // isFetchingConfig is set before the refresh, so the guard above
                            // blocks further loads while settings are fetched.
                            manager.isFetchingConfig = true
                            // Falls back to the application context when no activity was passed
                            // in.
                            val context = callback ?: appContext
                            UserInfo.current.refreshSettings(context, 2, false, DispatchCallback(manager, callback, false, 26))
                        }
                    }
                }
            }
            14 -> {
                val reward = argument as ApiResult
                val session = target as AdStreakSession
                var selection = null as SelectionState?
                if (session.isActive() && session.phase == 1) {
                    // Any status other than 1 switches to fallback mode and logs the status name
                    // in lower case.
                    if (reward.status != 1) {
                        session.promptMode = PromptMode.FALLBACK
                        session.logOutcome("fallback", com.google.android.gms.internal.ads.a_2.B(reward.status).lowercase(
                            Locale.US))
                    } else {
                        val energyState = reward.body
                        val hasCallMinutes = session.rewardKind == RewardKind.CALL
                        // A streak selection needs a non-blank streak_session_id and exactly three
                        // reward entries. Any missing field, JSON error or rejected entry leaves
                        // selection null, which is logged as bad_payload.
                        if (energyState != null && !energyState.isNull("streak_session_id")) {
                            val streakId = try {
                                energyState.getString("streak_session_id").trim()
                            } catch (ex: JSONException) {
                                null
                            }
                            if (streakId != null) {
                                val tiers = arrayOfNulls<Double>(3)
                                val jsonArray = try {
                                    energyState.getJSONArray("rewards")
                                } catch (ex: JSONException) {
                                    null
                                }
                                if (jsonArray != null && !streakId.isEmpty() && jsonArray.length() == 3) {
                                    var defaultPointsRate: Double? = null
                                    var tiersValid = true
                                    try {
                                        var index = 0
                                        while (index < jsonArray.length()) {
                                            val entry = jsonArray.getJSONObject(index)
                                            val tier = entry.getInt("tier")
                                            // getInt accepts 1.5 and truncates it to 1, so
                                            // comparing against getDouble rejects fractional
                                            // tiers. The null check rejects a repeated tier. With
                                            // exactly three entries and no repeats, tiers 0, 1 and
                                            // 2 each end up filled once.
                                            if (tier < 0 || tier > 2 || entry.getDouble("tier") != tier.toDouble() || tiers[tier] != null) {
                                                tiersValid = false
                                                break
                                            }
                                            // The work amount is read from call_minutes when the
                                            // reward kind is CALL and from sms_count otherwise. It
                                            // must be finite and not negative.
                                            val workLabel = entry.getDouble(if (hasCallMinutes) "call_minutes" else "sms_count")
                                            if (!workLabel.isFinite() || workLabel < 0.0) {
                                                tiersValid = false
                                                break
                                            }
                                            tiers[tier] = workLabel
                                            val pointsReward = entry.optDouble("points", Double.NaN)
                                            // Only the first entry with positive work and finite
                                            // positive points sets the rate. For example, 10 call
                                            // minutes for 50 points gives 5.0, and later entries
                                            // do not change it.
                                            if (defaultPointsRate == null && workLabel > 0.0 && pointsReward.isFinite() && pointsReward > 0.0) {
                                                defaultPointsRate = pointsReward / workLabel
                                            }
                                            index += 1
                                        }
                                        if (tiersValid) {
                                            val values = ArrayList<Double>(3)
                                            var slot = 0
                                            while (slot < 3) {
                                                // This throw cannot be reached while tiersValid is
                                                // true, because three distinct tiers in the range
                                                // 0..2 fill every slot.
                                                values.add(tiers[slot] ?: throw NullPointerException())
                                                slot += 1
                                            }
                                            val workValues = Collections.unmodifiableList(values)
                                            selection = SelectionState(streakId, workValues, defaultPointsRate)
                                        }
                                    } catch (ex: JSONException) {
                                        selection = null
                                    }
                                } else {
                                    selection = null
                                }
                            } else {
                                selection = null
                            }
                        } else {
                            selection = null
                        }
                        // The field is assigned even when selection is null, so a selection from
                        // an earlier response does not survive a bad payload.
                        session.streak = selection
                        if (selection == null) {
                            session.logOutcome("fallback", "bad_payload")
                        } else {
                            session.logOutcome("streak", null)
                        }
                    }
                    val currentSelection = session.streak
                    // The session continues when a selection exists or the prompt mode is not
                    // STREAK. It aborts only in STREAK mode with no selection.
                    if (currentSelection != null || session.promptMode != PromptMode.STREAK) {
                        currentSelection?.let {
                            val authorization = it.pointsRate
                            // pointsRate is replaced only when a rate was derived. Otherwise any
                            // earlier rate and hasPointsRate stay as they were.
                            if (authorization != null) {
                                session.pointsRate = authorization
                                session.hasPointsRate = true
                            }
                        }
                        session.phase = 2
                        if (session.hasPointsRate) {
                            val layer = session.dialog
                            // The follow-up action is posted only when a points rate is known and
                            // the dialog is a BasicLoadingDialog.
                            if (layer is BasicLoadingDialog) {
                                layer.postAction(SessionAction(session, 3))
                            }
                        }
                    } else {
                        session.abort(true)
                    }
                }
            }
            15 -> {
                val activity = argument as TrackableActivity
                val manager = target as AdWaterfallManager
                val provider = manager.surveyPlacement
                if (provider != null && provider.isSurveyWallAvailable) {
                    manager.surveyPlacement.showSurveyWall(SurveyWallListener(manager))
                } else {
                    AppDialogs.showAlert(activity.getString(R.string.survey_not_loaded_title), activity, activity.getString(R.string.survey_not_loaded_content), activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok))
                }
            }
            16 -> {
                val flag = target as AtomicBoolean
                val runnable = argument as Runnable
                // compareAndSet lets the runnable run at most once across all callers that share
                // this flag.
                if (flag.compareAndSet(false, true)) {
                    runnable.run()
                }
            }
            17 -> {
                val dispatchTask = argument as DispatchTask
                (target as BasicLoadingDialog).postAction(dispatchTask)
            }
            18 -> {
                val dispatchTask = argument as DispatchTask
                val flag = target as AtomicBoolean
                // Only the first caller to set the flag clears rewardedLoadPending and runs the
                // task. Later callers do nothing.
                if (flag.compareAndSet(false, true)) {
                    AdWaterfallManager.rewardedLoadPending = false
                    dispatchTask.run()
                }
            }
            19 -> {
                val task = target as AdWaterfallManager
                val step = argument as ActivityRunnable
                task.logFailure("rewarded interstitial load timeout (12000ms), no steps left")
                step.run()
            }
            20 -> {
                val consumer = argument as ServerVerificationConsumer
                val token = target as String
                consumer.accept(token)
            }
            21 -> {
                val outer = target as AdLoaderCallback
                val payload = argument as JSONObject
                AdLoader2.deliverUserInfo(outer.loader as AdLoader2, UserInfo.current.fromJson(payload))
            }
            22 -> {
                val activityController = target as String
                val controller = argument as TwilioCallManager
                val logger = TwilioCallManager.analytics
                // The call is aborted and reported when there is no activity reference or a call
                // is already active.
                if (controller.currentActivityRef == null) {
                    TwilioCallManager.log("makeOutboundCall aborted: mCurrentActivityRef is null")
                    logger.track(controller.getScreen(), AnalyticsAction.reportException, "mCurrentActivityRef is null")
                } else if (controller.activeCall != null) {
                    TwilioCallManager.log("makeOutboundCall aborted: duplicate call " + TwilioCallManager.describeCall(controller.activeCall))
                    logger.track(controller.getScreen(), AnalyticsAction.reportException, "dup-call: " + controller.activeCall.sid)
                } else {
                    logger.track(controller.getScreen(), AnalyticsAction.makeTwillioCall, activityController)
                    val context = controller.currentActivityRef.get() as Activity
                    val callParams = HashMap<String, String?>().apply {
                        put("To", activityController)
                        put("device_id", UserInfo.current.deviceId())
                        put("second_number", AccountNumberStore.secondNumberFor(activityController))
                        put("account_id", UserInfo.accountId())
                    }
                    // The manager's call fields come from the same map sent as call parameters, so
                    // later logs match what was dialed.
                    controller.dialedNumber = activityController
                    controller.secondNumber = callParams["second_number"]
                    controller.accountId = callParams["account_id"]
                    controller.deviceId = callParams["device_id"]
                    controller.logCallEvent("makeOutboundCall", null, null)
                    TwilioCallManager.log("makeOutboundCall connecting To=" + activityController + " secondNumber=" + callParams["second_number"] + " tokenLen=" + PhoneCallManager2.accessToken.length)
                    val waterfallManager = AdWaterfallManager.getInstance()
                    // Background ad loading is paused before connecting. Auto-load is turned off,
                    // scheduled and pending loads are cancelled, and any no-fill retry is removed
                    // from the handler.
                    waterfallManager.autoLoadEnabled = false
                    AdWaterfallManager.cancelScheduledLoads()
                    waterfallManager.cancelPendingLoads()
                    val scheduler = AdWaterfallManager.interstitialBackoff
                    scheduler.retryTask?.let {
                        scheduler.handler.removeCallbacks(it)
                        scheduler.retryTask = null
                    }
                    if (waterfallManager.isLoading()) {
                        waterfallManager.loadGeneration++
                        waterfallManager.loadingFormat = AdFormat.NONE
                    }
                    waterfallManager.logEvent("pauseBackgroundAdLoadsForVoiceCall: deferred ad prefetch for outbound call")
                    val options = ConnectOptions.Builder(PhoneCallManager2.accessToken).params(callParams).build()
                    // activeCall is assigned before its state and SID are read for logging.
                    controller.activeCall = Voice.connect(context.applicationContext, options, controller.callListener)
                    val callState = controller.activeCall.state
                    val callSid = controller.activeCall.sid
                    TwilioCallManager.log("makeOutboundCall Voice.connect returned " + TwilioCallManager.describeCall(controller.activeCall))
                    logger.track(controller.getScreen(), AnalyticsAction.makeTwillioCall, "Call SID:" + callSid + "; Call State:" + callState)
                }
            }
            27 -> {
                val activity = argument as SwipeDeleteCallback
                val itemToDelete = target as String
                val adapter = activity.inboxTab
                // Only the first item with a matching conversation ID is removed, and only while
                // the root view exists.
                if (adapter.rootView != null) {
                    for (index in 0 until adapter.inboxAdapter.items.size) {
                        val view = adapter.inboxAdapter.items[index] as ContactWithInboxItem
                        if (itemToDelete == view.inboxItem.conversationId) {
                            adapter.inboxAdapter.items.removeAt(index)
                            adapter.refreshList()
                            break
                        }
                    }
                }
            }
            else -> {
                val acceptedSnapshot = argument as BririVelSnapshot
                val bririVelActivity = target as DedicatedNumberOffer
                val extra = DedicatedNumberOffer.requestCode
                // The redirect requires a valid activity and at least one prior device in the
                // snapshot.
                if (!ActivityChecks.isInvalid(bririVelActivity) &&
                    acceptedSnapshot.hasPriorDevice() &&
                    acceptedSnapshot.priorDevices.isNotEmpty()) {
                    TrackableActivity.analytics.track(
                        bririVelActivity.screen,
                        AnalyticsAction.userAction,
                        "prior_device_offer_redirect|to=reactivate"
                    )
                    bririVelActivity.startActivity(
                        Intent(bririVelActivity, BririVelNew::class.java)
                            .putExtra("prior_device_offer", true)
                    )
                    // The offer screen finishes so it does not stay behind the reactivation
                    // screen.
                    bririVelActivity.finish()
                }
            }
        }
    }

}
