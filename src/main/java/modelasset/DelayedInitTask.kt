/*
 * Runs one of 29 numbered startup or background actions on each call to run, picked by taskId; any
 * other id falls to a shared reset branch. Most guarded branches follow one pattern: they are
 * skipped when CrashGuard reports the named class blocked, otherwise they run inside a try and
 * pass any Throwable to CrashGuard.report for that class. Several branches only evaluate a value
 * and discard it, and others call static methods or singletons directly with no guard.
 */
package modelasset

import android.app.ActivityManager
import app.callbacks.AnalyticsEvent as AdAction
import app.callbacks.AdProvider
import app.callbacks.AnalyticsLogger
import at.CoroutineUtils
import com.facebook.FacebookSdk
import com.facebook.internal.g_2
import com.facebook.internal.r_2
import com.facebook.internal.FetchedAppSettingsManager
import com.inmobi.media.A3
import com.inmobi.media.B5
import com.inmobi.media.Kk
import com.inmobi.media.Qk
import com.inmobi.media.Sh
import com.inmobi.sdk.InMobiSdk
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity
import com.pelrenor.app.views.Chat
import com.pelrenor.app.feature_sms.NewMessageNew
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelCallActivity
import com.vungle.ads.internal.AnalyticsClient
import db.IntegrityManager
import eventrules.RuleParser
import app.tasks4.EventTracker
import app.cache.StoreHolder
import app.anr.ProcessMonitor
import safety.CrashGuard
import org.json.JSONException
import org.json.JSONObject
import app.coachmark.OnboardingManager
import ta.EventFilter
import ta.FilterRules
import app.ads2.AdWaterfallManager
import app.ads2.CallRegistry
import app.ads2.CallService
import app.ads2.PhoneCallManager2

/**
 * Runs one of several small startup and background tasks, chosen by [taskId].
 */
class DelayedInitTask(val taskId: Int) : Runnable {
    private fun doNothing() {}

    override fun run() {
        when (taskId) {
            0 -> if (!CrashGuard.isBlocked(FeatureInitializer::class.java)) {
                try {
                    EventTracker.enable()
                } catch (e: Throwable) {
                    CrashGuard.report(FeatureInitializer::class.java, e)
                }
            }
            // Failures are reported against two classes: an error in the integrity setup goes to
            // IntegrityManager, and only one escaping that handler reaches the FeatureInitializer
            // report.
            1 -> if (!CrashGuard.isBlocked(FeatureInitializer::class.java)) {
                try {
                    if (!CrashGuard.isBlocked(IntegrityManager::class.java)) {
                        try {
                            // enabled is set before the sample flag is read, so if r_2.b throws,
                            // enabled stays true and sampleEnabled keeps its previous value.
                            IntegrityManager.enabled = true
                            IntegrityManager.sampleEnabled =
                                r_2.b("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false)
                        } catch (e: Throwable) {
                            CrashGuard.report(IntegrityManager::class.java, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(FeatureInitializer::class.java, e)
                }
            }
            // Branches 2, 4, 5 and 9 evaluate an expression and throw the result away.
            2 -> VerifyChannelCallActivity.DEFAULT_FLAGS
            3 -> AnalyticsClient.a()
            4 -> Chat.TAG
            5 -> NewMessageNew.isOpen
            6 -> if (!CrashGuard.isBlocked(EventTracker::class.java)) {
                try {
                    val started = EventTracker.started
                    // The tracker starts only on the first run that finds started false; later
                    // runs leave it alone.
                    if (!started.get()) {
                        started.set(true)
                        EventTracker.tracker.start()
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(EventTracker::class.java, e)
                }
            }
            // Blocks the calling thread until the coroutine built from the store finishes; only
            // Exceptions are caught and reported, so Errors propagate out of run.
            7 -> try {
                val store = StoreHolder.instance.store
                CoroutineUtils.runBlocking(androidx.lifecycle.b(store, null, 2))
            } catch (e: Exception) {
                AnalyticsLogger.getInstance().reportError(e)
                e.message
            }
            8 -> PhoneCallManager2.getInstance().setReady(true)
            9 -> ReactivateNumberActivity.REQUEST_CODE
            // Exceptions, including a failed cast of the system service, are dropped silently
            // because the first catch takes them; only Errors reach CrashGuard.report.
            10 -> if (!CrashGuard.isBlocked(ProcessMonitor::class.java)) {
                try {
                    val systemService = FacebookSdk.getApplicationContext().getSystemService("activity")
                    ProcessMonitor.check(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (e: Throwable) {
                    CrashGuard.report(ProcessMonitor::class.java, e)
                }
            }
            11 -> A3.a()
            12 -> B5.N()
            13 -> B5.H()
            14 -> B5.F()
            15 -> B5.J()
            16 -> B5.P()
            17 -> B5.L()
            18 -> Kk.b()
            19 -> Qk.d()
            20 -> Sh.c()
            21 -> OnboardingManager.advanceIfCurrent(4)
            // Filtering is set up only when g_2.c returns null or its g is false, and
            // EventFilter.enabled is then set true even if rule loading was blocked or failed.
            22 -> if (!CrashGuard.isBlocked(EventFilter::class.java)) {
                try {
                    val applicationContext = FacebookSdk.getApplicationContext()
                    val settings = g_2.c(applicationContext)
                    if (settings == null || !settings.g) {
                        val filter = EventFilter.INSTANCE
                        if (!CrashGuard.isBlocked(filter)) {
                            try {
                                val appSettings = FetchedAppSettingsManager.k(FacebookSdk.getApplicationId(), false)
                                // A null settings object or a null rules string leaves the
                                // existing rules untouched.
                                if (appSettings != null) {
                                    val rulesFromServer = appSettings.j
                                    if (rulesFromServer != null) {
                                        try {
                                            // The rules are cleared before the JSON is built, so a
                                            // string that is not a JSON object leaves the list
                                            // empty once the JSONException is swallowed.
                                            FilterRules.rules().clear()
                                            RuleParser.parse(JSONObject(rulesFromServer))
                                        } catch (e: JSONException) {
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.report(filter, e)
                            }
                        }
                        EventFilter.enabled = true
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(EventFilter::class.java, e)
                }
            }
            23 -> InMobiSdk.b()
            // Branches 24 and 25 do the same thing and do nothing while no listener is set.
            24 -> PaywallHelper.listener?.onChanged()
            25 -> PaywallHelper.listener?.onChanged()
            26 -> PaywallHelper.showHardPaywall(true)
            // Branch 27 performs no action.
            27 -> {}
            28 -> AdWaterfallManager.instance.logEvent(AdProvider.GOOGLE, AdAction.showBannerAd, "Failed to load google banner ad")
            else -> {
                CallService.errorReporter
                PhoneCallManager2.resetPending = true
                CallRegistry.getInstance().update(null)
            }
        }
    }
}
