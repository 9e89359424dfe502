/*
 * Packs many small posted actions into one Runnable. The constructor stores a target, an integer
 * code, a payload and a kind, and run() casts the target and payload to the types that kind
 * expects before acting. Several kinds treat code as a request, session or waterfall generation
 * number and drop the work when it no longer matches the owner's current value, so late responses
 * are ignored. Kind 8 parses clipboard text and, on success, posts a new instance with kind 9 to
 * the main handler, which hands the sign-in to an executor. A target or payload of the wrong type
 * throws a ClassCastException at the cast.
 */
package app.dispatch3

import app.finance.Statement

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.Ti
import com.inmobi.media.a2_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.pelrenor.app.R
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.EditIndividualSchedule
import com.pelrenor.app.views.TrackableActivity
import com.tapjoy.TJAwardCurrencyListener
import com.tapjoy.TJCurrency
import com.tapjoy.TJSpendCurrencyListener
import com.tapjoy.TapjoyConnectCore
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.util.i_2
import com.vungle.ads.internal.util.j_2

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONObject

import app.activity.ComponentResultRegistry
import app.ads2.AdFormat
import app.ads2.AdStreakSession
import app.ads2.AdWaterfallManager
import app.ads2.SessionRequestCallback
import app.billing.PurchaseListener
import app.billing.PurchaseRecord
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.DeferredAction
import app.camera.ListenerEntry
import app.camera.ResultCallback
import app.cache2.TaskDispatcher
import app.clipboard.WebClipboardSignIn
import app.delegate2.CacheHelper
import app.dispatch8.DispatchTask
import app.eventbus.EventDispatcher
import p3.AdEventCallback
import p3.AdEventListenerEntry
import app.bririvel.VelteRaViewModel2
import app.bririvel.PendingStateUpdate
import app.feature.FeatureUtils
import app.handlers.EventHolder
import app.veltera.VelteRaPlan
import app.payload.PayloadHandler
import app.products.ProductCallbackRouter
import app.purchases.PurchaseStatus
import app.recovery.PlanRepurchaseViewModel
import app.recovery.RestoreNumberViewModel
import app.result.ResultCallbackEntry
import app.result.ResultRegistry
import app.surface.Strings

/** Runnable that performs one of several posted actions, chosen by [kind]; [target], [code] and [payload] depend on the kind. */
class ActionDispatcher(val target: Any?, val code: Int, val payload: Any?, val kind: Int) : Runnable {

  /**
   * Same as the primary constructor with code and payload swapped in the parameter list; the
   * stored fields are identical.
   */
  constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

  override fun run() {
    when (kind) {
      // The holder's payload supplies the router, and the pair's two parts and the code are passed
      // to it unchanged.
      0 -> (target as TaskDispatcher).let { holder ->
        val rec = holder.payload as DateUtils2
        @Suppress("UNCHECKED_CAST")
        val p = payload as Pair<Int?, PurchaseStatus?>
        (rec.callbackRouter as ProductCallbackRouter).dispatch(p.first, p.second, code)
      }
      1 -> (target as TJCurrency).a(code, payload as TJSpendCurrencyListener)
      2 -> (target as TJCurrency).a(code, payload as TJAwardCurrencyListener)
      3 -> (target as TapjoyConnectCore).a(code, payload as String)
      4 -> {  // deliver the event to every listener that is not released yet
        @Suppress("UNCHECKED_CAST")
        val entries = target as CopyOnWriteArraySet<ListenerEntry<*>>
        val cb = payload as ResultCallback
        for (e in entries) {
          if (e.released) continue
          // A code of -1 marks the listener pending without recording a flag.
          if (code != -1) e.flags.add(code)
          e.pending = true
          cb.invoke(e.listener)
        }
      }
      5 -> MaxAdPlacer.b(target as MaxAdPlacer, code, payload as Collection<*>)
      6 -> {  // show the values from index [code] on in the picker
        val v = target as EditIndividualSchedule
        val src = payload as ArrayList<*>
        val n = src.size
        // Example: ten values with code 3 give a slice of seven, so the picker's range becomes 0
        // to 6. code must lie between 0 and the list size, or subList throws.
        val slice = src.subList(code, n)
        val nTime = slice.size
        val values = Array(nTime) { slice[it] as String }
        val t = v.endTimePicker
        // Clearing the displayed values before changing the maximum keeps the old array from being
        // checked against the new range, and the new array is set only after the range fits it.
        t.setDisplayedValues(null)
        t.setMaxValue(nTime - 1)
        t.setDisplayedValues(values)
      }
      7 -> SdkProperties.d(target as InitializationListener, code, payload as String)
      8 -> {  // recognize a sign-in payload in the clipboard text, then post it to the main thread (9)
        val a = target as TrackableActivity<*>
        val text = payload as String?
        if (!AppUtils.isActivityInvalid(a)) {
          if (TextUtils.isEmpty(text)) {
            AnalyticsLogger.logLongMessage("WebClipboard: clipboard empty")
            WebClipboardSignIn.reportSkip(code, "clipboard_empty")
          } else {
            var result: com.facebook.internal.s_2? = null
            if (text != null) {
              // Trimming drops every leading and trailing character at or below a space, so
              // control characters are removed too.
              val trimmed = text.trim { it <= ' ' }
              val len = trimmed.length
              // Only text of 80 to 4096 characters after trimming is considered.
              if (len >= 80 && len <= 4096) {
                val sep = trimmed.indexOf(35.toChar())
                // The separator (character code 35) must have at least one character on each side.
                // The part before it becomes the first value and everything after it the second.
                if (sep > 0 && sep < trimmed.length - 1) {
                  val email = trimmed.substring(0, sep)
                  if (email.isNotEmpty() && email.indexOf(35.toChar()) < 0) {
                    val extra = trimmed.substring(sep + 1)
                    val jwt = extra.split(".")
                    // The remainder must split on dots into exactly five parts, and the first part
                    // must start with the fixed prefix. Otherwise result stays null and the skip
                    // path runs.
                    if (jwt.size == 5 && jwt[0].startsWith("eyJ")) {
                      result = com.facebook.internal.s_2(email, extra, 1)
                    }
                  }
                }
              }
            }
            if (result == null) {
              AnalyticsLogger.logLongMessage("WebClipboard: payload not recognized")
              WebClipboardSignIn.reportSkip(code, "payload_not_recognized")
            } else {
              AnalyticsLogger.logLongMessage("WebClipboard: payload recognized surface=" + Strings.surfaceName(code))
              // The same code travels with the parsed result so that kind 9 reports against the
              // same surface.
              WebClipboardSignIn.mainHandler.post(ActionDispatcher(a, code, result, 9))
            }
          }
        }
      }
      9 -> {  // start the sign-in with the recognized payload
        val a = target as TrackableActivity<*>
        val p = payload as com.facebook.internal.s_2
        // The activity is checked again because it may have become invalid between posting and
        // running.
        if (AppUtils.isActivityInvalid(a)) {
          WebClipboardSignIn.reportEvent("clipboard_signin_failed", code, "activity_inactive", null, null)
        } else {
          WebClipboardSignIn.reportEvent("clipboard_signin_attempted", code, null, null, null)
          val dialog: ProgressDialog = ServerSideApi.getLoadingDialog(a, R.string.signing)
          AppDialogs.showStyledDialog(dialog)
          // The progress dialog is shown here on the calling thread, then passed with the payload
          // and code to the background action built with kind 5 of DeferredAction.
          WebClipboardSignIn.executor.execute(DeferredAction(a, p, dialog, code, 5))
        }
      }
      10 -> {
        val l = target as PurchaseRecord
        val api = payload as PurchaseListener
        api.onResult(l.item, l.details, code)
      }
      11 -> {  // apply the response only if it belongs to the latest request
        val r = target as PayloadHandler
        val resp = payload as Statement
        val vm = r.target as PlanRepurchaseViewModel
        // Example: after two requests the count is 2, so a response carrying 1 is ignored and the
        // in-flight flag stays set.
        if (code == vm.requestCount) {
          vm.requestInFlight = false
          // A missing balance or amount skips saving, but the network flag is still set.
          resp.balance?.amount?.let { vm.executor.saveBalance(FeatureUtils.toCentsIf(it, vm.isSubscribed)) }
          vm.isNetworkAvailable = true
        }
      }
      12 -> {  // apply the response only if it belongs to the latest request
        val r = target as PayloadHandler
        val resp = payload as Statement
        val vm = r.target as RestoreNumberViewModel
        if (code == vm.balanceRequestCount) vm.onBalanceLoaded(resp)
      }
      13 -> {  // deliver the event to every listener that is not released yet
        @Suppress("UNCHECKED_CAST")
        val entries = target as CopyOnWriteArraySet<AdEventListenerEntry<*>>
        val cb = payload as AdEventCallback
        for (e in entries) {
          if (e.released) continue
          // As in kind 4, a code of -1 means no flag is added.
          if (code != -1) e.flags.add(code)
          e.pending = true
          cb.invoke(e.listener)
        }
      }
      14 -> (target as Ti).onGreatestScrollPercentageIncreased(code, payload as Bundle)
      15 -> a2_2.a(target as a2_2, payload as pi_2, code)
      16 -> qa_2.a(target as pi_2, payload as qa_2, code)
      17 -> {  // dispatchResult
        val h: ResultRegistry = target as ComponentResultRegistry
        // The result is unwrapped from the helper's target, and a code with no registered key is
        // ignored.
        val result = (payload as CacheHelper).target as Serializable?
        val key = h.keysByCode.get(code) as String?
        if (key != null) {
          val entry = h.callbacksByKey.get(key) as ResultCallbackEntry?
          val cb = entry?.callback
          // With no callback registered yet, any earlier parsed result is removed and the raw
          // result is kept as pending for that key.
          if (cb == null) {
            h.parsedResults.remove(key)
            h.pendingResults.put(key, result)
          } else if (h.launchedKeys.remove(key)) {
            // Delivery happens once per launch. Removing the key from the launched set returns
            // false for a key that was not launched, which drops the result.
            cb.onActivityResult(result)
          }
        }
      }
      18 -> {
        val h: ResultRegistry = target as ComponentResultRegistry
        val e = payload as IntentSender.SendIntentException
        // The send failure becomes a result with code 0 whose intent carries the exception under
        // the contract's extra, so it reaches the same path as a normal result.
        h.dispatchResult(code, 0,
          Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e))
      }
      19 -> i_2.a(target as j_2, payload as Bitmap, code)
      20 -> {  // apply the balance response to the current session only
        val c = target as SessionRequestCallback
        val response = payload as JSONObject
        val s = c.session
        // There are two staleness checks: the sequence must match the session's, and the response
        // is dropped if another session has become current.
        if (code != s.sessionSeq) return
        val cur = AdStreakSession.currentSession.get()
        if (cur != null && cur !== s) return
        val bal = UserInfo.instance.updateBalance(response)
        // A non-finite balance is logged as a failed result, and no dialog is shown.
        if (!bal.isFinite()) {
          s.logResult(true)
        } else {
          s.balance = bal
          s.logResult(false)
          // The dialog opens only when the session reports it can proceed with the new balance.
          if (s.canProceed()) s.showDialog()
        }
      }
      21 -> {  // clear the pending state if the waterfall is still the same
        val e = target as AdWaterfallManager
        val onPass = payload as Runnable?
        if (code == e.waterfallGeneration) {
          e.leaveDialog = null
          e.useLocalFloor = false
          onPass?.run()
        }
      }
      22 -> {  // run only while the same interstitial waterfall is active
        val e = target as AdWaterfallManager
        val resp = payload as DispatchTask
        // All three conditions must hold: an active waterfall, the same generation and the
        // interstitial step.
        if (e.isWaterfallActive() && code == e.waterfallGeneration && e.step == AdFormat.INTERSTITIAL) {
          resp.run()
        }
      }
      23 -> {  // apply the snapshot if it answers the latest request
        val vm = target as VelteRaViewModel2
        val snapshot = payload as BririVelSnapshot
        // The started flag is cleared even for a stale response.
        vm.started = false
        if (code == vm.requestId) {
          if (vm.bririVelMode) {
            vm.bririVelSnapshot = snapshot
            vm.handleState()
          } else if (snapshot.isSuccess()) {
            // Outside the special mode, a successful snapshot is stored with the current time
            // through the static helper.
            com.facebook.appevents.i_2.a = com.facebook.appevents.i_2.f(snapshot, System.currentTimeMillis())
          }
          val plan = VelteRaPlan(snapshot.totalMessages, snapshot.totalCalls,
            snapshot.unreadSmsSinceExpiry, snapshot.missedCallsSinceExpiry, snapshot.items)
          // A negative step size or valid-days value counts as zero. Example: step size -3 and
          // valid days 6 give 6 days.
          val days = maxOf(0, plan.stepSize) + maxOf(0, plan.validDays)
          // Example: 60 messages, 12 calls, 6 days and one included item make the state eligible,
          // while 49 messages would not.
          val eligible = snapshot.totalMessages >= 50 && snapshot.totalCalls >= 10 && days >= 5 &&
            plan.includedItems.size >= 1
          vm.postUpdate(PendingStateUpdate(vm, eligible, plan, snapshot))
        }
      }
      else -> {
        // Any kind outside 0 to 23 is forwarded to the holder's dispatcher with the code and
        // payload.
        val e = target as EventHolder
        (e.dispatcher as EventDispatcher).dispatch(code, payload)
      }
    }
  }
}
