/*
 * Collects the app's event tracking and error reporting behind one shared logger. Screens pass
 * component, event and label, and logEventChunked clips and splits the label before handing each
 * piece to sendEvent. sendEvent sends to Firebase Analytics and AppsFlyer once firebaseInitialized
 * and appsFlyerInitialized are both true; until then it queues events in pendingEvents for
 * flushEventQueue to resend in order. Exceptions go through reportError to a RecordExceptionTask
 * on the analyticsBridge worker, and user properties that can't be set yet wait in pendingParams.
 * In test mode (AppConstants.isTestMode) most entry points write to logcat, while sendEvent and
 * setUserProperty drop their input.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.util.Log
import amazon.AmazonIapUtils
import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.facebook.appevents.j_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import safety.CrashGuard
import crashreporting.AnalyticsCore
import crashtasks.RecordExceptionTask
import androidx.core.app.NotificationManagerCompat
import tracking.TrackerClient
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callers reach one shared instance through instance or getInstance(); the companion's flags are
 * static, so every caller reads the same values.
 */
class AnalyticsLogger {
    companion object {
        /**
         * lateinit, so the instance getter checks isInitialized before reading it.
         */
        lateinit var sharedInstance: AnalyticsLogger

        @JvmField var screenTracked = false
        @JvmField var sessionTracked = false
        @JvmField var signupTracked = false
        @JvmField var loginTracked = false
        @JvmField var trialTracked = false
        @JvmField var offerTracked = false
        @JvmField var firstLaunch = true
        @JvmField var purchaseTracked = false
        @JvmField var renewalTracked = false
        @JvmField var channelEnabledCache = false
        /**
         * When true, canShowVerifyChannels uses channelEnabledCache instead of the stored
         * vrfy_ch_enabled preference.
         */
        @JvmField var channelEnabledOverride = false
        @JvmField var trackingAllowed = true
        @JvmField var debugTracking = false
        @JvmField var firebaseReady = false
        @JvmField var facebookReady = false
        @JvmField val eventSequence = AtomicInteger()
        /**
         * sendEvent sends directly only when this and appsFlyerInitialized are both true. Until
         * then events wait in pendingEvents, so flushEventQueue must be called after the second
         * flag is set or the queue is never sent.
         */
        @JvmField var firebaseInitialized = false
        @JvmField var appsFlyerInitialized = false
        /** Whether purchase screens ask the server for the variant product set. */
        @JvmField var installTracking = false
        /** The second-number plan variant with subscription tracking is on (remote config). */
        @JvmField var subscriptionTracking = false
        /** Notification tracking is on: the navigator starts the launch page itself for a previously registered user. */
        @JvmField var notificationsTracking = false

        // Remote-config flags, copied in when a fetch succeeds (MultiTaskListener case 3).
        @JvmField var enableVerifyCodeVariant = false
        @JvmField var enableEsimUseCaseVariant = false
        @JvmField var enableReturningUserPaywall = false
        @JvmField var enableReturningHardPaywall = false
        @JvmField var enableVerificationChannels = false
        @JvmField var enableSecondNumberVariant = false
        @JvmField var enableBusinessInfo = false
        @JvmField var enableJoinUsDialog = false
        @JvmField var showWhatsappOptions = false
        @JvmField var enableExtraCreditsVariant = false
        @JvmField var enableExtraPointsVariant = false
        @JvmField var cancelPurchaseFlowVariant = false
        /** Set once the matching value above has been loaded from remote config. */
        @JvmField var returningUserPaywallFetched = false
        @JvmField var returningHardPaywallFetched = false
        @JvmField var verificationChannelsFetched = false

        /** True once the user has asked to leave the current purchase screen (back press). */
        @JvmField var leavingScreen = false

        /** The verify-code variant as remote config gave it. */
        @JvmStatic
        val remoteConfigVariant: Boolean
            get() = enableVerifyCodeVariant

        /** Counter behind the per-waterfall ids (see AdWaterfall). */
        @JvmField
        val sequence = AtomicInteger()

        @JvmStatic
        fun warn(message: String?, th: Throwable?) {
            Log.w("AnalyticsLogger", message ?: "", th)
        }

        @JvmStatic
        fun error(message: String?, th: Throwable?) {
            Log.e("AnalyticsLogger", message ?: "", th)
        }

        private const val FB_UTF8_CHUNK_BYTES = 3000

        /**
         * Cuts s to at most i chars, stepping back one if the cut would leave a high surrogate
         * without its low half. Example: "ab" followed by an emoji is 4 chars; with i = 3, s[2] is
         * the high surrogate, so "ab" is returned. Null gives "", and a string already within i
         * comes back unchanged.
         */
        @JvmStatic
        fun truncateAt(i: Int, s: String?): String {
            if (s.isNullOrEmpty() || s.length <= i) return s ?: ""
            var cut = i
            if (Character.isHighSurrogate(s[cut - 1])) cut--
            if (cut <= 0) return ""
            return s.substring(0, cut)
        }
        
        /**
         * Builds an AppsFlyer invite link on channel s, with the user's nickname and account id as
         * referrer, and leaves the result to listener. An exception while building goes to
         * reportError instead of being thrown.
         */
        @JvmStatic
        fun generateInviteLink(s: String, context: Context, listener: CreateOneLinkHttpTask.ResponseListener) {
            try {
                // Create a link generator
                val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
                    .setChannel(s)

                // Dynamic data parameters
                linkGenerator.setReferrerName(UserInfo.getNickname())
                linkGenerator.setReferrerCustomerId(UserInfo.getAccountId())

                // Generate the link
                linkGenerator.generateLink(context, listener)

            } catch (e: Exception) {
                instance.reportError(e)
            }
        }

        /**
         * Created on first access, with the same object returned afterwards; Java sees this getter
         * as sharedLogger().
         */
        @get:JvmName("sharedLogger")
        val instance: AnalyticsLogger
            get() {
                if (!::sharedInstance.isInitialized) {
                    sharedInstance = AnalyticsLogger()
                }

                return sharedInstance
            }

        // Java and Kotlin callers both ask for the logger as getInstance().
        @JvmStatic
        fun getInstance(): AnalyticsLogger = instance

        /**
         * Lists each plan's productId in the map's iteration order, writes "null" for a missing
         * plan and keeps a trailing comma. Example: {a -> plan p1, b -> null} gives "Products:
         * p1,null,".
         */
        @JvmStatic
        fun describeProducts(map: Map<String?, SubscriptionPlan?>): String {
            val builder = StringBuilder("Products: ")
            for ((_, value) in map) {
                if (value == null) {
                    builder.append("null,")
                } else {
                    builder.append(value.productId).append(",")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun isFirebaseReady(): Boolean {
            if (!AnalyticsLogger.firebaseReady) return false
            return true
        }

        @JvmStatic
        fun isFacebookReady(): Boolean {
            if (!AnalyticsLogger.facebookReady) return false
            return true
        }

        /**
         * Writes s to logcat in pieces of at most FB_UTF8_CHUNK_BYTES UTF-8 bytes, prefixed
         * "[n/total] " when there is more than one. Example: 4000 ASCII chars give a 3000-char
         * piece and a 1000-char piece; 1500 three-byte chars give 1000 and 500.
         */
        @JvmStatic
        fun logLongMessage(s: String?) {
            if (s == null) {
                Log.d("AnalyticsLogger", "null")
                return
            }
            val utf8Length = s.toByteArray(StandardCharsets.UTF_8).size
            val chunks: MutableList<String> = if (utf8Length <= FB_UTF8_CHUNK_BYTES) {
                mutableListOf(s)
            } else {
                val parts = mutableListOf<String>()
                val len = s.length
                var start = 0
                while (start < len) {
                    var bytesUsed = 0
                    var index = start
                    while (index < len) {
                        // Steps by code point and advances index by charCount, so a surrogate pair
                        // never straddles two pieces.
                        val codePoint = s.codePointAt(index)
                        val charCount = Character.charCount(codePoint)
                        val utf8Bytes = when {
                            codePoint <= 0x7F -> 1
                            codePoint <= 0x7FF -> 2
                            codePoint <= 0xFFFF -> 3
                            else -> 4
                        }
                        // The bytesUsed > 0 test lets every piece take at least its first code
                        // point, so start always moves and the outer loop ends.
                        if (bytesUsed > 0 && bytesUsed + utf8Bytes > FB_UTF8_CHUNK_BYTES) break
                        bytesUsed += utf8Bytes
                        index += charCount
                        if (bytesUsed >= FB_UTF8_CHUNK_BYTES) break
                    }
                    parts.add(s.substring(start, index))
                    start = index
                }
                parts
            }
            val total = chunks.size
            val formatted = if (total > 1) {
                chunks.mapIndexed { index, chunk -> String.format(Locale.US, "[%d/%d] %s", index + 1, total, chunk) }
            } else {
                chunks
            }
            for (chunk in formatted) Log.d("AnalyticsLogger", chunk)
        }

        @JvmStatic
        fun log(s: String?) {
            logLongMessage(s)
        }

        @JvmStatic
        fun logException(e: Exception?) {
            reportException(e)
        }

        @JvmStatic
        fun reportException(e: Exception?) {
            if (e == null) return

            instance.reportError(e)
        }

        @JvmStatic
        fun canShowVerifyChannels(): Boolean {
            val enabledForUser = if (channelEnabledOverride) { channelEnabledCache } else { AppleAuthManager.getPrefsInstance().getBoolean2("vrfy_ch_enabled") }
            val hasLegacy = UserInfo.hasAddonPlan()
            val owns = AppleAuthManager.getPrefsInstance().getBoolean2("owns_verification_channels")
            val wasInstalled = UserInfo.isDeviceRegistered()
            val prevRegistered = AppleAuthManager.getPrefsInstance().getBoolean2("previously_registered")

            // False whenever the user has an add-on plan. Otherwise it is true if the user owns
            // verification channels. Failing that, it is the enabled flag, but only on a
            // registered device that was not previously registered; every other case is false.
            if (!hasLegacy) {
                if (owns) return true
                if (wasInstalled) {
                    if (!prevRegistered) return enabledForUser
                }
            }
            return false
        }

        /**
         * Détecte l'état des notifications système et l'envoie à Firebase comme user property.
         * @param context Context de l'application
         */
        @JvmStatic
        fun logNotificationsEnabled(context: Context?) {
            context ?: return
            // Sent as the string "true" or "false"; setUserProperty holds it in pendingParams
            // while firebaseAnalytics is null.
            val areEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val value = areEnabled.toString()
            instance.setUserProperty("notifications_enabled", value)
        }

        /**
         * Null and empty give "". Text up to 500 chars is kept, and longer text is cut to its
         * first 500 chars.
         */
        @JvmStatic
        fun clip500(s: String?): String {
            if (s != null) {
                if (s.isNotEmpty()) {
                    if (s.length <= 500) return s
                    return s.substring(0, 500)
                }
            }
            return ""
        }

        /**
         * Turns '|', '\n' and '\r' in each part into '_', then joins s and the non-empty parts of
         * ss with '|', keeping the result within 100 chars. Example: ("screen", "a|b", null, "c")
         * gives "screen|a_b|c".
         */
        @JvmStatic
        fun joinKeyParts(s: String, vararg ss: String?): String {
            var sb = StringBuilder(s.replace('|', '_').replace('\n', '_').replace('\r', '_'))
            if (sb.length > 100) return truncateAt(100, sb.toString())
            for (s2 in ss) {
                if (!s2.isNullOrEmpty()) {
                    // 99 minus the length leaves room for the '|' as well, so the total reaches at
                    // most 100. At 99 chars or more, nothing further is added.
                    val remain = 99 - sb.length
                    if (remain <= 0) break
                    val clean = s2.replace('|', '_').replace('\n', '_').replace('\r', '_')
                    val truncated = truncateAt(remain, clean)
                    if (truncated.isNotEmpty()) sb.append('|').append(truncated)
                }
            }
            return sb.toString()
        }
    }

    /**
     * While null, setUserProperty queues values instead of setting them. sendEvent dereferences it
     * with !! once both init flags are true, so it must be set by then.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Without it, reportError drops exceptions outside test mode.
     */
    var analyticsBridge: AnalyticsCore? = null
    var trackerBridge: TrackerClient? = null
    /**
     * Each item is a Bundle holding the event name under "action" and its params under "params",
     * as sendEvent builds it and flushEventQueue reads it.
     */
    val pendingEvents = Collections.synchronizedList(mutableListOf<Bundle?>())
    /**
     * User properties waiting to be set, keyed by name. A later value for the same name replaces
     * the earlier one but keeps its first position.
     */
    val pendingParams = Collections.synchronizedMap(java.util.LinkedHashMap<String?, String?>())

    /**
     * Resends queued events in queue order once both flags are true, so sendEvent sends them
     * rather than requeueing; the queue is then cleared. Holding the lock keeps the copy, the
     * sends and the clear together against threads that queue.
     */
    fun flushEventQueue() {
        if (!firebaseInitialized || !appsFlyerInitialized) return
        if (pendingEvents.isEmpty()) return
        synchronized(pendingEvents) {
            val snapshot: MutableList<Any?> = java.util.ArrayList<Any?>(pendingEvents)
            for (item in snapshot) {
                val queued = item as Bundle
                val action = queued.get("action") as String
                val params = queued.get("params") as Bundle
                Log.d("firebaseBug checkEventQueue", action + params.toString())
                sendEvent(params, action)
            }
            pendingEvents.clear()
        }
    }

    fun logPair(s: String, s2: String) {
        val firstColon = "::"
        // Joins s, "::" and s2. Outside test mode the result becomes a debugLog event under
        // EXCEPTION_VIEW, split like any label; in test mode it only reaches logcat.
        val msg = AmazonIapUtils.concatThree(s, firstColon, s2)
        val debugLog = AnalyticsEvent.debugLog

        if (!AppConstants.isTestMode) {
            return logEventChunked(AnalyticsComponent.EXCEPTION_VIEW, debugLog, msg, 1)
        }
        Log.d("Analytics", msg)
    }

    fun logTriple(s: String, s2: String, s3: String) {
        val colon = ":"
        val firstColon = colon
        // Like logPair but with single colons: ("a", "b", "c") gives "a:b:c".
        val msg = s + firstColon + s2 + colon + s3
        val debugLog = AnalyticsEvent.debugLog

        if (!AppConstants.isTestMode) {
            return logEventChunked(AnalyticsComponent.EXCEPTION_VIEW, debugLog, msg, 1)
        }
        Log.d("Analytics", msg)
    }

    fun logAdImpression(adFormat: String, surface: String, adUnitName: String?, waterfallStage: String?, responseInfo: ResponseInfo?, adValue: AdValue) {
        val params = AmazonIapUtils.bundleOf("ad_platform", "admob")
        // Picks ad_source in this order: the loaded adapter's adSourceName, then its
        // adapterClassName, then the mediation adapter class name, taking each only if non-empty.
        // It falls back to "unknown", which is also the value for a null responseInfo.
        val src = if (responseInfo == null) "unknown" else run {
            val loaded = responseInfo.loadedAdapterResponseInfo
            if (loaded != null) {
                if (!loaded.adSourceName.isNullOrEmpty()) return@run loaded.adSourceName
                if (!loaded.adapterClassName.isNullOrEmpty()) return@run loaded.adapterClassName
            }
            if (responseInfo.mediationAdapterClassName.isNullOrEmpty()) "unknown" else responseInfo.mediationAdapterClassName
        }
        params.putString("ad_source", src)
        params.putString("ad_format", adFormat)
        params.putString("ad_unit_name", if (adUnitName == null) "" else adUnitName)
        params.putString("currency", adValue.currencyCode)
        // value is in currency units (2,500,000 micros gives 2.5), while value_micros keeps the
        // raw amount.
        params.putDouble("value", adValue.valueMicros / 1_000_000.0)
        params.putLong("value_micros", adValue.valueMicros)
        params.putInt("precision", adValue.precisionType)
        params.putString("surface", surface)
        params.putString("wf", if (waterfallStage == null) "" else waterfallStage)
        logCustomEvent(params, "ad_impression")
    }

    fun logCustomEvent(bundle: Bundle, s: String) {
        if (!AppConstants.isTestMode) return sendEvent(bundle, s)
        Log.d("Analytics", "logCustomEvent: " + s + ", params: " + bundle.toString())
    }

    fun logDeepLinkOpen(source: String, screen: String?, params: Bundle) {
        val bundle = AmazonIapUtils.bundleOf("source", source)
        bundle.putString("action", if (screen == null) "" else screen)
        // Added after source and action, so a "source" or "action" key in params overrides them.
        bundle.putAll(params)
        logCustomEvent(bundle, "deep_link_open")
    }

    /**
     * Test mode drops the event without logging. Otherwise it is queued while either SDK flag is
     * false, and sent to Firebase and AppsFlyer (as a flattened map) once both are true.
     */
    fun sendEvent(params: Bundle, eventName: String) {
        if (AppConstants.isTestMode) return
        if (!firebaseInitialized || !appsFlyerInitialized) {
            synchronized(pendingEvents) {
                val item = Bundle()
                item.putString("action", eventName)
                item.putBundle("params", params)
                pendingEvents.add(item)
            }
        } else {
            firebaseAnalytics!!.a.zzh(eventName, params)
            val appsFlyer = AppsFlyerLib.getInstance()
            val context = AppContextHolder.instance.getAppContext()
            val flatParams = HashMap<String?, Any?>()
            for (key in params.keySet()) {
                flatParams.put(key, params.get(key))
            }
            appsFlyer.logEvent(context, eventName, flatParams)
        }
        // Runs whether the event was sent or queued: the three purchase events are also passed by
        // name to the j_2 object from com.facebook.appevents. CrashGuard skips this step when
        // disabled and takes any throwable.
        val purchaseActions = arrayOf(
            AnalyticsEvent.tryingBuyPlan,
            AnalyticsEvent.purchaseFailed,
            AnalyticsEvent.verifyPurchase
        )
        val stream = Arrays.stream(purchaseActions)
        val matches = stream.anyMatch(
            StringMatchPredicate(
                eventName,
                0
            )
        )
        if (matches) {
            val context = AppContextHolder.instance.getAppContext()
            val fbLogger = j_2(context, null as String?)
            if (!CrashGuard.isDisabled(fbLogger)) {
                try {
                    fbLogger.d(null, eventName)
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(fbLogger, th)
                }
            }
        }
    }

    /**
     * Outside test mode, the exception is recorded by a RecordExceptionTask on the bridge's
     * executor, so the caller doesn't wait. Test mode logs the message, or toString when there is
     * none.
     */
    fun reportError(th: Exception?) {
        if (th == null) return

        if (AppConstants.isTestMode) {
            val msg = th.message
            Log.d("AnalyticsException", if (msg == null) th.toString() else msg)
            return
        }

        val bridge: AnalyticsCore = analyticsBridge ?: return
        val core = bridge.core
        core.worker.executor.submit(RecordExceptionTask(core, th))
    }

    /**
     * Does nothing in test mode or for a null value. Without firebaseAnalytics, or when setting
     * throws a RuntimeException, the pair is kept in pendingParams, and the exception is also
     * reported.
     */
    fun setUserProperty(s: String?, s2: String?) {
        if (AppConstants.isTestMode) return
        if (s2 == null) return
        val fa = firebaseAnalytics
        if (fa == null) {
            pendingParams[s] = s2
        } else {
            try {
                fa.a.zzk(null, s, s2, false)
            } catch (e: RuntimeException) {
                pendingParams[s] = s2
                reportError(e)
            }
        }
    }

    /** logEventWithLabel under the name several screens call it by. */
    fun logEvent(c: AnalyticsComponent?, e: AnalyticsEvent?, msg: String?) {
        logEventWithLabel(c, e, msg)
    }

    /** An event named by strings (screen, action, label), as the chat screen reports send failures. */
    fun logEvent(screen: String, action: String, label: String?) {
        // Example: ("Chat", "send_failed", null) logs label "send_failed: " as a userAction under
        // component "Chat".
        logEventWithLabel(AnalyticsComponent(screen), AnalyticsEvent.userAction, action + ": " + (label ?: ""))
    }

    /** A server call about to be made by a screen (screen, call name). */
    fun logCall(screen: String, call: String) {
        logEvent(screen, call, "")
    }

    fun logEvent(c: AnalyticsComponent?, e: AnalyticsEvent?) {
        return logEventChunked(c, e, "", 1)
    }

    fun logEventWithLabel(c: AnalyticsComponent?, e: AnalyticsEvent?, msg: String?) {
        return logEventChunked(c, e, msg, 1)
    }

    fun logEventChunked(component: AnalyticsComponent?, event: AnalyticsEvent?, msg: String?, value: Int) {
        // Clips the label to 500 chars and sends one event if it is 100 chars or fewer. Longer
        // text is cut into 92-char pieces prefixed "[i/n] ", so each label stays within 100 chars;
        // 200 chars give 92, 92 and 16. Each piece is its own event with the same screen and
        // value.
        val body = clip500(msg ?: "")
        val parts: List<String?>
        if (body.length <= 100) {
            parts = Collections.singletonList<String?>(body)
        } else {
            val pieces = mutableListOf<String?>()
            var i = 0
            while (i < body.length) {
                var end = minOf(body.length, i + 92)
                // Ends a piece one char early rather than on a high surrogate. The next line still
                // forces at least one char, so the loop always advances.
                if (end < body.length && Character.isHighSurrogate(body[end - 1])) end--
                if (end <= i) end = minOf(body.length, i + 1)
                pieces.add(body.substring(i, end))
                i = end
            }
            val total = pieces.size
            val out = ArrayList<String?>(total)
            for (idx in 0..<total) {
                val label = Locale.US
                val fmt = "[%d/%d] %s"
                out.add(String.format(label, fmt, idx + 1, total, pieces[idx]))
            }
            parts = out
        }
        // Outside test mode, component and event must be non-null because of !!; test mode prints
        // them as given, null included.
        if (!AppConstants.isTestMode) {
            for (chunk in parts) {
                val b = Bundle()
                b.putString("screen", component!!.name)
                b.putString("label", chunk)
                b.putInt("value", value)
                sendEvent(b, event!!.eventName)
            }
        } else {
            for (chunk in parts) Log.d("Analytics", "$component:$event:$chunk")
        }
    }

    /**
     * Produces three outputs: a descriptive label via logEventWithLabel under ANALYTICS, the same
     * details passed to the j_2 object under CrashGuard, and the action's own event with product
     * as label, revenue as value and USD as currency.
     */
    fun trackOtherPurchase(context: Context, action: AnalyticsEvent, product: String?, revenue: Double) {
        val params = AmazonIapUtils.bundleOf("screen", "ServerSideAPI")
        params.putString("label", clip500(product))
        params.putString("currency", "USD")
        params.putDouble("value", revenue)
        instance.logEventWithLabel(
            AnalyticsComponent.ANALYTICS,
            action,
            "trackOtherPurchase Action: $action, Product: $product, Revenue: $revenue"
        )
        val fbLogger = j_2(context, null as String?)
        val desc = "$action $product $revenue"
        if (!CrashGuard.isDisabled(fbLogger)) {
            try {
                fbLogger.d(null, desc)
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(fbLogger, th)
            }
        }
        sendEvent(params, action.eventName)
    }

    /**
     * Nothing is sent in test mode or for revenue of 0.1 or less (0.1 is skipped, 0.99 is sent).
     * Otherwise buy_credits goes out twice through sendEvent: once with screen, label and value,
     * and once with af_-prefixed revenue, content and currency keys.
     */
    fun trackIapPurchase(product: String?, revenue: Double) {
        val debugLog = AnalyticsEvent.debugLog
        if (AppConstants.isTestMode) return
        if (revenue <= 0.1) return

        val p = AmazonIapUtils.bundleOf("screen", "IAPHandler")
        p.putString("label", clip500(product))
        p.putString("currency", "USD")
        p.putDouble("value", revenue)
        sendEvent(p, "buy_credits")

        val af = Bundle()
        af.putDouble("af_revenue", revenue)
        af.putString("af_content_type", "IAPHandler")
        af.putString("af_content_id", clip500(product))
        af.putString("af_currency", "USD")
        sendEvent(af, "buy_credits")
    }
}
