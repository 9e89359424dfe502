/*
 * Runs one of many unrelated small jobs on a thread, picked by an integer kind fixed at
 * construction. These include camera use-case detach and release, capture-result matching, event
 * retry queueing, ad loading and streak-offer parsing, outbound voice calls, player state updates,
 * app-event logging, search indexing, inbox deletion and job completion. Each branch of run casts
 * target and argument to the types that branch needs, so the creator must pair each kind with
 * matching operands. Instances hold no mutable state of their own; all effects land on the objects
 * passed in. Some branches use a shared AtomicBoolean so that, of several tasks, only the first to
 * run does its work.
 */
package app.dispatch8

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.Surface

import androidx.recyclerview.widget.s0_2

import app.lines.AccountNumberStore

import app.ads2.ActivityRunnable
import app.ads2.AdFormat
import app.ads2.RetryingValueFetcher
import app.ads2.PointsRequestCallback
import app.ads2.AdNoFillBackoff
import app.ads2.AdStreakSession
import app.ads2.AdTask
import app.ads2.AdWaterfallManager
import app.ads2.AppOpenManager
import app.ads2.PhoneCallManager2
import app.ads2.ServerVerificationConsumer
import app.ads2.AdStepRunnable
import app.ads2.SurveyWallListener
import app.ads2.TwilioCallManager

import asserts.Analytics

import callbacks.DispatchCallback

import app.dispatch9.Camera2Control
import camera.CameraController
import camera.CameraHandle
import camera.CameraTask
import camera.CaptureConfig
import camera.CaptureRequest
import camera.CaptureSession
import camera.PendingCaptures

import app.callbacks2.CallbackBase
import capture.TaskDispatcherEntry

import checks.Preconditions2

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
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
import com.vungle.ads.internal.util.p_2

import common.ActivityChecks
import app.callbacks.AdWaterfall
import app.callbacks.AnalyticsEvent as AnalyticsAction
import app.callbacks.AnalyticsComponent
import common.AppConfigs
import app.callbacks.AppDialogs
import app.callbacks.BasicLoadingDialog
import app.callbacks.PromptMode
import app.callbacks.RingtoneKind
import app.callbacks.SelectionState

import completer.Deferred

import concurrent.FutureFactory

import util.MethodToInvoke

import events.CallbackEvent

import futures.CompletedFuture
import futures.FutureChains

import indexing.FbEvents
import indexing.IndexingTask
import indexing.SearchIndexer

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Charsets

import logging.EventQueue

import media.Timeline

import org.json.JSONException
import org.json.JSONObject

import player.PlayerConstants
import player.PlayerState
import player.ShuffledTimeline
import player.SourceHolder

import app.support.CallRecord

import safety.CrashGuard

import scheduling.Priority

import app.inbox.SwipeDeleteCallback

import app.offers.CountryListBuilder

import transport.CrashGuardTarget

import uploads.EventRequest
import uploads.EventSender

import usecase.CheckedChangeListener
import app.callbacks.DialogCancelListener

import app.coachmark.OnboardingUtils

/**
 * Runnable whose work is chosen by [kind]; [target] and [argument] are the operands of that work.
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Secondary constructor that takes the operands in the reverse order (argument, target, kind)
     * and forwards them to the primary constructor unchanged.
     */
    constructor(argument: Any?, target: String?, kind: Int) : this(kind, target, argument)

    /**
     * Selects the work by kind: values 0 through 28 have their own branch, and any other value
     * falls to the final else branch. Operands are cast without checks, so pairing a kind with the
     * wrong types fails with ClassCastException at the first non-generic cast.
     */
    override fun run() {
        when (kind) {
            // Hands the string key and the callback to p_2.a; no other work is done here.
            0 -> {
                val callback = argument as Function1<String, Any?>
                val key = target as String
                p_2.a(key, callback)
            }
            // Unregisters a callback entry from the owner's registry by removing it both from the
            // listener set and from the executor map, so neither structure keeps a stale reference
            // to it.
            1 -> {
                val entry = argument as CallbackBase
                val owner = target as Camera2Control
                val registry = owner.registry
                (registry.listeners as HashSet<Any?>).remove(entry)
                (registry.executors as ArrayMap<Any?, Any?>).remove(entry)
            }
            // Forwards the capture config to the callback's handler.
            2 -> {
                val argument = argument as CaptureConfig
                (target as CallbackBase).handleCaptureConfig(argument)
            }
            // Forwards the event to the callback's handler.
            3 -> {
                val event = argument as CallbackEvent
                (target as CallbackBase).handleEvent(event)
            }
            // Offers one capture result to every pending request; each request whose
            // onCaptureResult returns true is finished and must leave the pending set.
            4 -> {
                val pendingCaptures = target as PendingCaptures
                val result = argument as TotalCaptureResult
                // Matches are collected and removed after the loop because removing from the
                // HashSet while iterating it would throw ConcurrentModificationException.
                val toRemove = HashSet<CaptureRequest>()
                val requests = pendingCaptures.pendingRequests as HashSet<CaptureRequest>
                for (pending in requests) {
                    if (pending.onCaptureResult(result)) {
                        toRemove.add(pending)
                    }
                }
                // Skips removeAll when nothing matched, leaving the set untouched.
                if (!toRemove.isEmpty()) {
                    requests.removeAll(toRemove)
                }
            }
            // Detaches the given use cases from the camera; then either closes the camera when
            // nothing remains attached or reapplies the remaining use cases.
            5 -> {
                val detached = ArrayList<Any>()
                val controller = target as CameraController
                val useCases = argument as ArrayList<Any>
                val iterator = useCases.iterator()
                while (iterator.hasNext()) {
                    val useCase = iterator.next() as CheckedChangeListener
                    val entry = controller.taskDispatcher
                    // States are keyed by use case name plus hash code, for example a name
                    // "Preview" with hash 12345 gives the key "Preview12345", so two instances
                    // with the same name are tracked separately.
                    val key = useCase.useCaseName() + useCase.hashCode()
                    val states = entry.useCaseStates as HashMap<String, Any?>
                    // A use case with no state entry counts as not attached and is skipped, so
                    // detaching it twice is a no-op.
                    val flag = if (states.containsKey(key)) (states[key] as TaskDispatcherEntry).attached else false
                    if (flag) {
                        (controller.taskDispatcher.useCaseStates as HashMap<String, Any?>)
                            .remove(useCase.useCaseName() + useCase.hashCode())
                        detached.add(useCase)
                    }
                }
                // Nothing else happens when none of the given use cases was attached.
                if (!detached.isEmpty()) {
                    controller.debugLog("Use cases [" + TextUtils.join(", ", detached) + "] now DETACHED for camera", null)
                    val detachIterator = detached.iterator()
                    while (detachIterator.hasNext()) {
                        val useCase = detachIterator.next()
                        // The preview config is cleared once if any detached use case is a
                        // DialogCancelListener; the break stops after the first match.
                        if (useCase is DialogCancelListener) {
                            controller.cameraControl.previewConfig = null
                            break
                        }
                    }
                    controller.refreshAttachedUseCases()
                    // With no use cases left, the camera control is refreshed and deactivated and
                    // a fresh CameraHandle replaces the old one before closing by current state.
                    if (controller.taskDispatcher.attachedUseCases().isEmpty()) {
                        controller.cameraControl.refresh()
                        controller.refreshSessionConfig()
                        controller.cameraControl.setActive(false)
                        controller.handle = CameraHandle()
                        controller.debugLog("Closing camera.", null)
                        when (MethodToInvoke.ordinal(controller.state)) {
                            // Ordinal 1 requires that no device is open, then moves straight to
                            // state 1.
                            1 -> {
                                Preconditions2.checkState(null, controller.device == null)
                                controller.setState(1)
                            }
                            // Ordinals 2 and 5 cancel any pending retry and move to state 5; the
                            // close is finished here only if cancel returned true, since
                            // canFinishClose must hold at that point.
                            2, 5 -> {
                                val cancelled = controller.retryHandler.cancel()
                                controller.setState(5)
                                if (cancelled) {
                                    Preconditions2.checkState(null, controller.canFinishClose())
                                    controller.finishClose()
                                }
                            }
                            // Ordinal 3 moves to state 5 and closes the session.
                            3 -> {
                                controller.setState(5)
                                controller.closeSession()
                            }
                            else -> controller.debugLog("close() ignored due to being in state: " + OnboardingUtils.cameraStateName(controller.state), null)
                        }
                    } else {
                        // Use cases remain attached, so the camera is reconfigured for them, and
                        // the session is reopened only when the state is 4.
                        controller.applyAttachedUseCases()
                        controller.refreshSessionConfig()
                        if (controller.state == 4) {
                            controller.reopenSession()
                        }
                    }
                }
            }
            // Releases the camera and hands the release future to the caller's completer.
            6 -> {
                val completer = argument as Deferred
                val controller = target as CameraController
                // The release future is created once and reused by later release calls; when the
                // state is already 8 a completed future is used instead of starting new work.
                if (controller.releaseFuture == null) {
                    if (controller.state != 8) {
                        controller.releaseFuture = FutureFactory.create(CameraTask(controller, 0))
                    } else {
                        controller.releaseFuture = CompletedFuture.EMPTY
                    }
                }
                val future = controller.releaseFuture
                when (MethodToInvoke.ordinal(controller.state)) {
                    // Ordinals 0 and 1 both require that no device is open, then move to state 7
                    // and finish the close immediately.
                    0 -> {
                        Preconditions2.checkState(null, controller.device == null)
                        controller.setState(7)
                        Preconditions2.checkState(null, controller.canFinishClose())
                        controller.finishClose()
                    }
                    1 -> {
                        Preconditions2.checkState(null, controller.device == null)
                        controller.setState(7)
                        Preconditions2.checkState(null, controller.canFinishClose())
                        controller.finishClose()
                    }
                    // For ordinals 2, 4, 5 and 6 the pending retry is cancelled and the state
                    // becomes 7; the close is finished here only when cancel returned true.
                    2, 4, 5, 6 -> {
                        val cancelled = controller.retryHandler.cancel()
                        controller.setState(7)
                        if (cancelled) {
                            Preconditions2.checkState(null, controller.canFinishClose())
                            controller.finishClose()
                        }
                    }
                    // Ordinal 3 moves to state 7 and closes the capture session.
                    3 -> {
                        controller.setState(7)
                        controller.closeSession()
                    }
                    else -> controller.debugLog("release() ignored due to being in state: " + OnboardingUtils.cameraStateName(controller.state), null)
                }
                // Passes the release future, the completer and the default executor to
                // FutureChains.propagate; this runs after the state switch in every case,
                // including ignored states.
                FutureChains.propagate(true, future, completer, Preconditions2.defaultExecutor())
            }
            // Releases the Surface first and then the SurfaceTexture it was built on.
            7 -> {
                val deferrableSurface = target as Surface
                val callback = argument as SurfaceTexture
                deferrableSurface.release()
                callback.release()
            }
            // Attaches the given use cases; refresh is in a finally block so the camera control is
            // refreshed even if attaching throws.
            8 -> {
                val surfaces = argument as Collection<*>
                val controller = target as CameraController
                val closer = controller.cameraControl
                try {
                    controller.attachUseCases(surfaces)
                } finally {
                    closer.refresh()
                }
            }
            // Removes the closed parent session from both the creating and the closing sets under
            // the repository lock, then notifies the state callback outside the lock so the
            // callback does not run while the lock is held.
            9 -> {
                val child = argument as CaptureSession
                val parent = target as CaptureSession
                val pool = parent.sessionRepository
                synchronized(pool.lock) {
                    (pool.creatingSessions as LinkedHashSet<Any?>).remove(parent)
                    (pool.closingSessions as LinkedHashSet<Any?>).remove(parent)
                }
                parent.stateCallback.onSessionClosed(child)
            }
            // Requeues a failed batch of events for retry, unless its type is ignored or not a
            // retry type.
            10 -> {
                val events = argument as List<Any>
                val type = target as Int
                if (type !in EventQueue.ignoredTypes) {
                    if (type in EventQueue.retryTypes) {
                        // The counter caps retries: after five requeues in a row the next failure
                        // clears every pending event and resets the count to 0 instead of
                        // requeueing, so retryCount values 0 to 4 requeue and 5 drops.
                        if (EventQueue.retryCount >= 5) {
                            EventQueue.pendingEvents().clear()
                            EventQueue.retryCount = 0
                        } else {
                            // Failed events go to the front of the pending list so they are sent
                            // before newer events.
                            EventQueue.pendingEvents().addAll(0, events)
                            EventQueue.retryCount++
                        }
                    }
                }
            }
            // Uploads the guarded request at the highest priority while another thread waits on
            // the latch.
            11 -> {
                val latch = argument as CountDownLatch
                val target = target as CrashGuardTarget
                try {
                    val request = (target.requestHolder.request as EventRequest).withPriority(Priority.HIGHEST)
                    val sender = EventSender.getInstance().uploader
                    sender.upload(request, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way.
                }
                // Counted down after the try so a failed upload still releases the waiting thread.
                latch.countDown()
            }
            // Clears the backoff's pending retry before running the task, so a retry the task
            // schedules for itself is not wiped out afterwards.
            12 -> {
                val tag = argument as AdTask
                (target as AdNoFillBackoff).retryTask = null
                tag.run()
            }
            // Starts an app-open ad load unless one is already available, loading or preloading.
            13 -> {
                val callback = argument as Activity?
                val manager = target as AppOpenManager
                val adKey = "ca-app-pub-3940256099942544/9257395921"
                val appContext = manager.application
                if (!(manager.isAdAvailable() || manager.isLoadingAd || manager.isPreloading)) {
                    // In test-ad mode a single fixed ad key forms the waterfall, with an empty
                    // second list and a start value of 0.
                    if (AppConfigs.useTestAds) {
                        val analytics = AnalyticsComponent.APP_OPEN_MANAGER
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
                        // Otherwise cached ad units for format 4 form the waterfall, along with
                        // the manager's own ad unit ids.
                        val adUnits = AdWaterfallManager.getCachedAdUnits(4)
                        if (!adUnits.isEmpty()) {
                            val result = CallRecord(adUnits, manager.getAdUnitIds(), 0, false, AdWaterfall(AnalyticsComponent.APP_OPEN_MANAGER, "app_open", "app_open"))
                            manager.loadAd(callback, result)
                        } else {
                            // isPreloading is set before the refresh, so the guard above
                            // blocks further loads while settings are fetched.
                            manager.isPreloading = true
                            // Falls back to the application context when no activity was given.
                            val context = callback ?: appContext
                            UserInfo.fetchUserSettings(DispatchCallback(manager, context, false, 26))
                        }
                    }
                }
            }
            // Handles the server reply for an ad streak session, only while the session can
            // proceed and is in state 1.
            14 -> {
                val reward = argument as ApiResult
                val session = target as AdStreakSession
                // Starts as null; each failed check on the payload leaves it null, which is
                // reported later as a bad payload.
                var selection = null as SelectionState?
                if (session.canProceed() && session.state == 1) {
                    // Any reply type other than 1 switches the dialog to fallback and logs a label
                    // built from reward.type, lowercased in Locale.US so the text does not depend
                    // on the device locale.
                    if (reward.type != 1) {
                        session.dialogState = PromptMode.FALLBACK
                        session.logSessionEvent("fallback", com.google.android.gms.internal.ads.a_2.B(reward.type).lowercase(
                            Locale.US))
                    } else {
                        val energyState = reward.json
                        // CALL sessions read call minutes for each tier, all other sessions read
                        // SMS counts.
                        val hasCallMinutes = session.sessionType == RingtoneKind.CALL
                        if (energyState != null && !energyState.isNull("streak_session_id")) {
                            // The id is trimmed, so an id of only spaces becomes empty and is
                            // rejected by the isEmpty check below.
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
                                // The payload needs a nonblank id and exactly three reward
                                // entries.
                                if (jsonArray != null && !streakId.isEmpty() && jsonArray.length() == 3) {
                                    var defaultPointsRate: Double? = null
                                    var tiersValid = true
                                    try {
                                        var index = 0
                                        while (index < jsonArray.length()) {
                                            val entry = jsonArray.getJSONObject(index)
                                            val tier = entry.getInt("tier")
                                            // Each tier must be a whole number from 0 to 2 and
                                            // appear once: a tier of 1.5 reads as 1 by getInt but
                                            // 1.5 by getDouble and is rejected, and a second entry
                                            // with tier 0 fails because that slot is already
                                            // filled.
                                            if (tier < 0 || tier > 2 || entry.getDouble("tier") != tier.toDouble() || tiers[tier] != null) {
                                                tiersValid = false
                                                break
                                            }
                                            val workLabel = entry.getDouble(if (hasCallMinutes) "call_minutes" else "sms_count")
                                            // Work amounts must be finite and not negative; zero
                                            // is allowed.
                                            if (!workLabel.isFinite() || workLabel < 0.0) {
                                                tiersValid = false
                                                break
                                            }
                                            tiers[tier] = workLabel
                                            val pointsReward = entry.optDouble("points", Double.NaN)
                                            // The points rate comes from the first entry with
                                            // positive work and positive finite points: 50 points
                                            // for 10 minutes gives 5.0 per minute; later entries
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
                                                // Three entries with distinct tiers in 0 to 2 fill
                                                // all three slots, so after a valid loop no slot is
                                                // null and the list is ordered by tier.
                                                values.add(tiers[slot] ?: throw NullPointerException())
                                                slot += 1
                                            }
                                            val workValues = Collections.unmodifiableList(values)
                                            selection = SelectionState(streakId, workValues, defaultPointsRate)
                                        }
                                    } catch (ex: JSONException) {
                                        // A missing or mistyped key throws JSONException from the
                                        // getters, which rejects the whole payload.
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
                        session.offer = selection
                        if (selection == null) {
                            session.logSessionEvent("fallback", "bad_payload")
                        } else {
                            session.logSessionEvent("streak", null)
                        }
                    }
                    val currentSelection = session.offer
                    // Moves on to state 2 when an offer exists or the dialog is not in streak
                    // mode; a missing offer while in streak mode ends the session through
                    // finish(true).
                    if (currentSelection != null || session.dialogState != PromptMode.STREAK) {
                        currentSelection?.let {
                            val authorization = it.price
                            // An offer with a price is credited to the session and marks it
                            // finished.
                            if (authorization != null) {
                                session.credit = authorization
                                session.finished = true
                            }
                        }
                        session.state = 2
                        // A finished session dismisses its loading dialog first and only then runs
                        // step 3, so that step runs after the dialog is gone.
                        if (session.finished) {
                            val layer = session.dialog
                            if (layer is BasicLoadingDialog) {
                                layer.dismissThen(AdStepRunnable(session, 3))
                            }
                        }
                    } else {
                        session.finish(true)
                    }
                }
            }
            // Shows the survey wall when a placement exists and reports it is available; otherwise
            // shows an alert that surveys are not loaded.
            15 -> {
                val activity = argument as TrackableActivity<*>
                val manager = target as AdWaterfallManager
                val provider = manager.tapResearchPlacement
                if (provider != null && provider.isSurveyWallAvailable) {
                    manager.tapResearchPlacement.showSurveyWall(SurveyWallListener(manager))
                } else {
                    AppDialogs.showAlertDialog(activity, activity.getString(R.string.survey_not_loaded_title), activity.getString(R.string.survey_not_loaded_content), activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok), null)
                }
            }
            // Runs the wrapped runnable only for the first task to win compareAndSet on the shared
            // flag; any other task sharing the flag does nothing, even if it races on another
            // thread.
            16 -> {
                val flag = target as AtomicBoolean
                val runnable = argument as Runnable
                if (flag.compareAndSet(false, true)) {
                    runnable.run()
                }
            }
            // Runs the given task only after the loading dialog has been dismissed.
            17 -> {
                val dispatchTask = argument as DispatchTask
                (target as BasicLoadingDialog).dismissThen(dispatchTask)
            }
            // Uses the same one-shot flag guard, and also clears the pending rewarded-load marker
            // before running the task.
            18 -> {
                val dispatchTask = argument as DispatchTask
                val flag = target as AtomicBoolean
                if (flag.compareAndSet(false, true)) {
                    AdWaterfallManager.rewardedLoadPending = false
                    dispatchTask.run()
                }
            }
            // Logs the rewarded interstitial timeout and runs the remaining step.
            19 -> {
                val task = target as AdWaterfallManager
                val step = argument as ActivityRunnable
                task.log("rewarded interstitial load timeout (12000ms), no steps left")
                step.run()
            }
            // Passes the token string to the verification consumer.
            20 -> {
                val consumer = argument as ServerVerificationConsumer
                val token = target as String
                consumer.accept(token)
            }
            // Feeds the balance update computed from the JSON payload into the fetcher behind the
            // points callback.
            21 -> {
                val outer = target as PointsRequestCallback
                val payload = argument as JSONObject
                RetryingValueFetcher.attemptUpdate(outer.callback as RetryingValueFetcher, UserInfo.instance.updateBalance(payload))
            }
            22 -> {
                val activityController = target as String
                val controller = argument as TwilioCallManager
                val logger = TwilioCallManager.analytics
                // Both abort paths log the reason and report it as an exception event; no call
                // state is changed.
                if (controller.currentActivityRef == null) {
                    TwilioCallManager.log("makeOutboundCall aborted: mCurrentActivityRef is null")
                    logger.logEventWithLabel(controller.getScreen(), AnalyticsAction.reportException, "mCurrentActivityRef is null")
                } else if (controller.activeCall != null) {
                    TwilioCallManager.log("makeOutboundCall aborted: duplicate call " + TwilioCallManager.describeCall(controller.activeCall))
                    logger.logEventWithLabel(controller.getScreen(), AnalyticsAction.reportException, "dup-call: " + controller.activeCall.sid)
                } else {
                    logger.logEventWithLabel(controller.getScreen(), AnalyticsAction.makeTwillioCall, activityController)
                    val context = controller.currentActivityRef.get() as Activity
                    // Call parameters hold the dialed number, device id, the conversation's second
                    // number and the account id; the same values are copied onto the controller
                    // for later call logging.
                    val callParams = HashMap<String, String?>().apply {
                        put("To", activityController)
                        put("device_id", UserInfo.instance.getDeviceId())
                        put("second_number", AccountNumberStore.getConversationNumber(activityController))
                        put("account_id", UserInfo.getAccountId())
                    }
                    controller.dialedNumber = activityController
                    controller.secondNumber = callParams["second_number"]
                    controller.accountId = callParams["account_id"]
                    controller.deviceId = callParams["device_id"]
                    controller.logCallEvent("makeOutboundCall", null, null)
                    TwilioCallManager.log("makeOutboundCall connecting To=" + activityController + " secondNumber=" + callParams["second_number"] + " tokenLen=" + PhoneCallManager2.accessToken.length)
                    val waterfallManager = AdWaterfallManager.getInstance()
                    // Background ad loading is paused before connecting: auto load is turned off,
                    // scheduled and pending loads are cancelled, and any interstitial backoff
                    // retry is removed from its handler and cleared.
                    waterfallManager.autoLoadEnabled = false
                    AdWaterfallManager.cancelScheduledLoads()
                    waterfallManager.cancelPendingLoads()
                    val scheduler = AdWaterfallManager.interstitialBackoff
                    scheduler.retryTask?.let {
                        scheduler.handler.removeCallbacks(it)
                        scheduler.retryTask = null
                    }
                    // An active waterfall has its generation counter increased and its step set to
                    // NONE.
                    if (waterfallManager.isWaterfallActive()) {
                        waterfallManager.waterfallGeneration++
                        waterfallManager.step = AdFormat.NONE
                    }
                    waterfallManager.log("pauseBackgroundAdLoadsForVoiceCall: deferred ad prefetch for outbound call")
                    // Connects with the stored access token and the parameters; the returned call
                    // becomes the active call, which makes later attempts abort as duplicates
                    // until it is cleared.
                    val options = ConnectOptions.Builder(PhoneCallManager2.accessToken).params(callParams).build()
                    controller.activeCall = Voice.connect(context.applicationContext, options, controller.callListener)
                    val callState = controller.activeCall.state
                    val callSid = controller.activeCall.sid
                    TwilioCallManager.log("makeOutboundCall Voice.connect returned " + TwilioCallManager.describeCall(controller.activeCall))
                    logger.logEventWithLabel(controller.getScreen(), AnalyticsAction.makeTwillioCall, "Call SID:" + callSid + "; Call State:" + callState)
                }
            }
            // Applies a queued player state update only once all outstanding updates have been
            // counted down.
            23 -> {
                val playerState = argument as s0_2
                val surfaceStatus = target as PlayerConstants
                // The count in c is subtracted from the pending updates; when d is set, e becomes
                // the pending reason that is passed on to applyState.
                surfaceStatus.pendingUpdates -= playerState.c
                val remaining = surfaceStatus.pendingUpdates
                if (playerState.d) {
                    surfaceStatus.pendingReason = playerState.e
                    surfaceStatus.hasPendingReason = true
                }
                // The work below runs only when the pending count reaches 0, so an update that
                // leaves it at 2 is only recorded.
                if (remaining == 0) {
                    val currentTimeline = (playerState.f as PlayerState).timeline
                    // When the timeline goes from non-empty to empty, the masked index and
                    // position are reset to -1 and 0.
                    if (!surfaceStatus.playerState.timeline.isEmpty() && currentTimeline.isEmpty()) {
                        surfaceStatus.maskedIndex = -1
                        surfaceStatus.maskedPositionMs = 0L
                    }
                    if (!currentTimeline.isEmpty()) {
                        val timelines = Arrays.asList(*(currentTimeline as ShuffledTimeline).timelines)
                        // Each child timeline is assigned to the holder at the same index, so the
                        // counts must match.
                        Analytics.checkCondition(timelines.size == surfaceStatus.holders.size)
                        for (index in 0 until timelines.size) {
                            (surfaceStatus.holders[index] as SourceHolder).timeline = timelines[index] as Timeline
                        }
                    }
                    val seeking = surfaceStatus.hasPendingReason
                    // The position keeps this initial value unless a pending reason was set and
                    // the period or start position changed.
                    var position = -9223372036854775807L
                    val changedPeriod =
                        seeking && (((playerState.f as PlayerState).periodId != surfaceStatus.playerState.periodId)
                            || (playerState.f as PlayerState).startPositionUs != surfaceStatus.playerState.positionUs)
                    // The flag is consumed here so the next batch starts without a pending reason.
                    surfaceStatus.hasPendingReason = false
                    if (changedPeriod) {
                        position =
                            if (!currentTimeline.isEmpty() && !(playerState.f as PlayerState).periodId.isAd()) {
                                val update = playerState.f as PlayerState
                                val periodId = update.periodId
                                val rawPosition = update.startPositionUs
                                val period = surfaceStatus.period
                                currentTimeline.getPeriodByUid(periodId.periodUid, period)
                                rawPosition + period.positionInWindowUs
                            } else {
                                (playerState.f as PlayerState).startPositionUs
                            }
                    }
                    surfaceStatus.applyState(playerState.f as PlayerState, 1, changedPeriod, surfaceStatus.pendingReason, position, -1)
                }
            }
            // Logs the named app event with its bundle through the Facebook SDK, unless the crash
            // guard has disabled this feature.
            24 -> {
                val bundle = argument as Bundle
                val eventName = target as String
                if (!CrashGuard.isDisabled(FbEvents::class.java)) {
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        com.facebook.appevents.j_2(context, null).d(bundle, eventName)
                    } catch (th: Throwable) {
                        // Any throwable is handed to the crash guard for this feature instead of
                        // propagating to the caller thread.
                        CrashGuard.handleThrowable(FbEvents::class.java, th)
                    }
                }
            }
            // Restarts the indexing timer: the old timer is cancelled and the task runs at once
            // and then every 1000 ms.
            25 -> {
                val indexingTask = argument as IndexingTask
                val indexer = target as SearchIndexer
                if (!CrashGuard.isDisabled(SearchIndexer::class.java)) {
                    try {
                        try {
                            val timer = indexer.timer
                            if (timer != null) {
                                timer.cancel()
                            }
                            // Clearing the last hash makes the next hash comparison count as
                            // changed, so the next upload check always uploads.
                            indexer.lastHash = null
                            val scheduledTimer = Timer()
                            scheduledTimer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexer.timer = scheduledTimer
                        } catch (e: Exception) {
                            Log.e(SearchIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(SearchIndexer::class.java, th)
                    }
                }
            }
            // Hashes the tree string and uploads it only when the hash differs from the last one.
            26 -> {
                val hashInput = target as String
                val indexer = argument as SearchIndexer
                if (!CrashGuard.isDisabled(SearchIndexer::class.java)) {
                    try {
                        run {
                            val hashBytes = hashInput.toByteArray(Charsets.UTF_8)
                            val hashed = try {
                                val digest = MessageDigest.getInstance("MD5")
                                digest.update(hashBytes)
                                val bytes = digest.digest()
                                val sb = StringBuilder()
                                // Each digest byte becomes two hex digits, high nibble first;
                                // masking with 0xf undoes sign extension, so byte -85 (0xAB)
                                // becomes "a" then "b".
                                for (b in bytes) {
                                    sb.append(Integer.toHexString((b.toInt() shr 4) and 0xf))
                                    sb.append(Integer.toHexString((b.toInt() and 0xf)))
                                }
                                sb.toString()
                            } catch (e: NoSuchAlgorithmException) {
                                null
                            }
                            val entityTable = AccessToken.l
                            val bundle = AccessToken.getCurrentAccessToken()
                            // Uploads when the hash differs from the last one, or when MD5 was
                            // unavailable and the hash is null.
                            if (hashed == null || hashed != indexer.lastHash) {
                                val tag = SearchIndexer.TAG
                                indexer.uploadTree(android.support.v4.media.session.b.c(hashInput, bundle, FacebookSdk.getApplicationId()), hashed)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(SearchIndexer::class.java, th)
                    }
                }
            }
            // Removes the first inbox item whose other number equals the given string and
            // refreshes the list, only while the tab's view exists.
            27 -> {
                val activity = argument as SwipeDeleteCallback
                val itemToDelete = target as String
                val adapter = activity.tab
                if (adapter.view != null) {
                    for (index in 0 until adapter.adapter.inboxData.items.size) {
                        val view = adapter.adapter.inboxData.items[index] as ContactWithInboxItem
                        if (itemToDelete == view.inboxItem.otherNumber) {
                            adapter.adapter.inboxData.items.removeAt(index)
                            adapter.refreshList()
                            // Stops after one removal, so later duplicates stay and the loop never
                            // reads indexes shifted by the removal.
                            break
                        }
                    }
                }
            }
            // Marks the job finished; passing false to jobFinished asks the system not to
            // reschedule it.
            28 -> {
                val parameters = argument as JobParameters
                val service = target as JobInfoSchedulerService
                val currentJob = JobInfoSchedulerService.a
                service.jobFinished(parameters, false)
            }
            else -> {
                val acceptedSnapshot = argument as BririVelSnapshot
                val bririVelActivity = target as DedicatedNumberOffer
                val extra = DedicatedNumberOffer.requestCode
                if (!ActivityChecks.isInvalid(bririVelActivity) &&
                    acceptedSnapshot.hasPriorDevice() &&
                    acceptedSnapshot.priorDevices.isNotEmpty()) {
                    // The redirect is logged as a user action before the new screen starts.
                    TrackableActivity.analytics.logEventWithLabel(
                        bririVelActivity.screen,
                        AnalyticsAction.userAction,
                        "prior_device_offer_redirect|to=reactivate"
                    )
                    bririVelActivity.startActivity(
                        Intent(bririVelActivity, BririVelNew::class.java)
                            .putExtra("prior_device_offer", true)
                    )
                    // The offer screen is finished after starting the next one, so it is removed
                    // from the back stack.
                    bririVelActivity.finish()
                }
            }
        }
    }

}
