/*
 * Runs one of many small jobs chosen by an integer id, so that one Runnable class can be posted
 * for unrelated deferred work. Many ids only read a member or call a single method on another
 * class and discard any result. The rest do real work: logging purchases and subscriptions,
 * resetting event state, running stored callbacks, reporting the network type, restoring a saved
 * session from shared preferences, and loading models with a cached copy. Most guarded branches
 * first ask CrashGuard whether the owning class is marked as crashing, skip the work if it is, and
 * pass any caught Throwable to CrashGuard.handleThrowable.
 */
package app.callbacks

import app.billing.BillingHelper
import app.billing.BillingInitializer
import app.billing.PurchaseRecorder
import safety.CrashGuard
import app.events.EventCollection
import app.logging.FlushSettings
import app.sync.SessionHolder
import app.sync.SourceAppInfo
import app.sync.SessionInfo as LinkInfo
import com.appsflyer.internal.AFj1rSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.c_2
import com.facebook.appevents.h_2
import com.facebook.appevents.i_2
import com.facebook.appevents.j_2
import com.facebook.appevents.n_2
import com.facebook.internal.c0_2
import com.facebook.internal.d0_2
import com.facebook.internal.g_2
import com.facebook.internal.o_2
import com.facebook.internal.q_2
import com.facebook.internal.x_2
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity
import com.pelrenor.app.models.SyncDoneListener
import com.pelrenor.app.network.InboxHelper
import com.pelrenor.app.network.NetworkTypeReporter
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.AccountInfo
import com.pelrenor.app.views.AccountInfoNew
import com.pelrenor.app.views.ForeignNumberForm
import com.pelrenor.app.views.ImportNumberForm
import com.pelrenor.app.views.MultiSelectActivity
import com.pelrenor.app.views.PhoneCallScreen
import com.pelrenor.app.views.VerifyCodeNumberForm
import com.tapjoy.TJPrivacyPolicy
import com.tapjoy.TapjoyLog
import com.tapjoy.TapjoyPluginAPI
import com.meldarex.webrtc.lib.EglBase10Impl
import com.meldarex.webrtc.lib.EglBase14Impl
import modelasset.ModelRunner
import org.json.JSONObject
import java.util.UUID

/**
 * taskId is fixed at construction and picks the branch in run(). Any id without its own branch,
 * including negative values and values above 28, falls into the model-loading else branch.
 */
class TaskDispatcher(@JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Only reads the field, which makes sure its class is initialised
            0 -> SharedState.value
            1 -> TJPrivacyPolicy.a()
            2 -> TapjoyLog.a()
            3 -> TapjoyPluginAPI.a()
            4 -> {
                val context = FacebookSdk.getApplicationContext()

                // Current in-app purchases are read first. Only an empty result leads to the
                // history lookup below.
                val cachedPurchaseList = BillingHelper.getPurchasesInapp(
                    context,
                    PurchaseRecorder.billingService
                )

                // Holds the current purchases unless the history path below replaces it.
                var purchasesList: ArrayList<String>? = cachedPurchaseList
                if (cachedPurchaseList.isEmpty()) {
                    // No current purchases: fall back to the purchase history
                    purchasesList = null
                    // The history path can end three ways. If the guard is active or the lookup
                    // throws, the list stays null. If billingService is null, or the class or
                    // method lookup fails, an empty list is used. Otherwise the filtered history
                    // is used.
                    val billingService = PurchaseRecorder.billingService
                    if (!CrashGuard.isCrashing(BillingHelper::class.java)) {
                        try {
                            val emptyList = ArrayList<String>()
                            purchasesList =
                                if (billingService != null) {
                                    val helper = BillingHelper.instance
                                    // History is requested only when the billing class loads by
                                    // name and exposes getPurchaseHistory. This avoids calling a
                                    // method that does not exist.
                                    val billingClass = helper.loadClass(
                                        context,
                                        "com.android.vending.billing.IInAppBillingService"
                                    )
                                    if (billingClass != null &&
                                        helper.getMethod(billingClass, "getPurchaseHistory") != null
                                    )
                                        helper.filterPurchases(helper.getPurchaseHistory(context, billingService))
                                    else
                                        emptyList
                                } else
                                    emptyList
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(BillingHelper::class.java, e)
                        }
                    }
                }

                // The false flag marks these as in-app purchases. Branch 5 passes true for
                // subscriptions.
                PurchaseRecorder.logPurchases(context, purchasesList, false)
            }
            5 ->  {
                val context = FacebookSdk.getApplicationContext()

                // In-app purchases are logged unconditionally, without the history fallback that
                // branch 4 uses.
                PurchaseRecorder.logPurchases(
                    context,
                    BillingHelper.getPurchasesInapp(
                        context,
                        PurchaseRecorder.billingService
                    ),
                    false
                )

                val billingService = PurchaseRecorder.billingService
                var subscriptions: ArrayList<String>? = null
                if (!CrashGuard.isCrashing(BillingHelper::class.java)) {
                    try {
                        val helper = BillingHelper.instance
                        // Subscriptions are fetched with the "subs" type and filtered. They stay
                        // null when the guard skips this block or the call throws, and the null is
                        // still passed to logPurchases.
                        subscriptions = helper.filterPurchases(
                            helper.getPurchases(context, billingService, "subs")
                        )
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(BillingHelper::class.java, e)
                    }
                }

                PurchaseRecorder.logPurchases(context, subscriptions, true)
            }

            6 -> AFj1rSDK.d()
            7 -> h_2.d(n_2.EAGER_FLUSHING_EVENT)
            8 -> c_2.a()
            9 -> {
                if (!CrashGuard.isCrashing(h_2::class.java)) {
                    try {
                        // h_2.c is cleared before the flush behaviour is checked. Any value other
                        // than 2 returned by getFlushBehavior, such as 0 or 1, leads to the h_2.d
                        // call with n_2.TIMER.
                        h_2.c = null
                        j_2.c
                        if (FlushSettings.getFlushBehavior() != 2) {
                            h_2.d(n_2.TIMER)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(h_2::class.java, e)
                    }
                }
            }
            10 -> {
                if (!CrashGuard.isCrashing(h_2::class.java)) {
                    try {
                        // The current h_2.a is handed to i_2.i before it is replaced with a new
                        // EventCollection(1). If i_2.i throws, the replacement is skipped and
                        // h_2.a keeps the old collection.
                        i_2.i(h_2.a)
                        h_2.a = EventCollection(1)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(h_2::class.java, e)
                    }
                }
            }
            11 -> {
                // A set removes duplicate ids. If three keys carry the same application id, x_2.k
                // runs only once for it.
                val appIdSet = HashSet<String>()
                h_2.a
                var keys: Set<*>? = null
                if (!CrashGuard.isCrashing(h_2::class.java)) {
                    try {
                        keys = h_2.a.keySet()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(h_2::class.java, e)
                    }
                }
                // When keys is null, because the guard was active or keySet threw, run() returns
                // without calling x_2.k.
                for (key in keys ?: return) {
                    appIdSet.add((key as com.facebook.appevents.b).a)
                }

                for (applicationId in appIdSet) {
                    x_2.k(
                        applicationId,
                        true
                    )
                }
            }
            12 -> {
                // The flag is read before the guard check. It is reset only when the guarded block
                // runs.
                val inProgress = d0_2.c
                if (!CrashGuard.isCrashing(d0_2::class.java)) {
                    try {
                        try {
                            val callbacks = d0_2.b
                            // Size is captured once, so callbacks added during the loop are not
                            // visited. Each visited callback is cast to c0_2 and called with true.
                            val size = callbacks.size
                            var i = 0
                            while (i < size) {
                                val callback = callbacks[i]
                                i++
                                (callback as c0_2).a(true)
                            }
                        } finally {
                            // The finally block clears the flag even when a callback throws. The
                            // throw then reaches the outer catch and CrashGuard.
                            inProgress.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(d0_2::class.java, e)
                    }
                }
            }
            13 -> InboxHelper.executor
            14 -> {
                // The flag is cleared before reporting, so it is false even if
                // reportCurrentNetwork throws.
                NetworkTypeReporter.resetScheduled.set(false)
                NetworkTypeReporter.reportCurrentNetwork(NetworkTypeReporter.appContext)
            }

            15 -> ServerSideApi.defaultCallback
            16 -> AccountInfo.defaultMode
            17 -> AccountInfoNew.DEFAULT_INDEX
            18 -> ForeignNumberForm.callback
            19 -> ImportNumberForm.formSubmitted
            20 -> MultiSelectActivity.selectedItems
            21 -> {
                PhoneCallScreen.activityResumed
                // The sync is requested after activityResumed has been read. SyncDoneListener(1)
                // is the listener for its completion.
                ServerSideApi.requestSync(SyncDoneListener(1))
            }

            22 -> VerifyCodeNumberForm.DEFAULT_INDEX
            23 -> EglBase10Impl.EglConnection.a()
            24 -> EglBase14Impl.EglConnection.b()
            25 -> BillingInitializer.initialize()
            // Ids 25 and 26 share the same work.
            26 -> BillingInitializer.initialize()
            27 -> {
                // A session is restored only when none is held, so an existing session is never
                // overwritten here.
                if (SessionHolder.currentSession == null) {
                    val preferences = g_2.f(FacebookSdk.getApplicationContext())

                    val sessionStartTime =
                        preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)

                    val sessionEndTime =
                        preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)

                    val sessionIDStr = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)

                    // All three stored values must be present. For example, a start of 1000 with
                    // an end of 0 gives null, so currentSession is set to null.
                    val linkInfo =
                        if (
                            sessionStartTime != 0L &&
                            sessionEndTime != 0L &&
                            sessionIDStr != null
                        )
                            LinkInfo(sessionStartTime, sessionEndTime).apply {
                                this.interruptionCount =
                                    preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)

                                val sourceInfoPreferences = g_2.f(FacebookSdk.getApplicationContext())
                                // Source info is built only when the calling package key exists.
                                // openedByApplink defaults to false when it is missing.
                                sourceApplicationInfo =
                                    if (sourceInfoPreferences.contains(
                                            "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage"
                                        )
                                    )
                                        SourceAppInfo(
                                            sourceInfoPreferences.getString(
                                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                                null
                                            ),
                                            sourceInfoPreferences.getBoolean(
                                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                                false
                                            )
                                        )
                                    else null
                                // restoreTime is the moment of restoring, not a stored value. The
                                // other fields come from preferences.
                                restoreTime = System.currentTimeMillis()
                                sessionId = UUID.fromString(sessionIDStr)
                            }
                        else null

                    SessionHolder.currentSession = linkInfo
                }
            }

            28 -> UnifiedAccountPasswordActivity.requestCode
            else -> {
                val modelRunner = ModelRunner.instance
                if (!CrashGuard.isCrashing(ModelRunner::class.java)) {
                    try {
                        val sharedPreferences = FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        // A missing or empty models string gives an empty JSONObject. That forces
                        // a fetch, because the cache check needs at least one model.
                        val modelsString = sharedPreferences.getString("models", null)
                        var models =
                            if (modelsString != null && modelsString.length != 0)
                                JSONObject(modelsString)
                            else
                                JSONObject()
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)

                        var fetchNeeded = true
                        // The stored models are reused only when all of these hold: q_2.b accepts
                        // o_2.ModelRequest, models is not empty, the runner is not marked as
                        // crashing, and a request timestamp was saved.
                        if (q_2.b(o_2.ModelRequest) &&
                            models.length() != 0 &&
                            !CrashGuard.isCrashing(modelRunner) &&
                            requestTimestamp != 0L
                        ) {
                            try {
                                // Stored models are reused while they are younger than three days
                                if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                    fetchNeeded = false
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(modelRunner, e)
                            }
                        }
                        if (fetchNeeded) {
                            // If the fetch returns null, run() returns without touching
                            // preferences or the runner. The old cached models are kept for the
                            // next attempt.
                            models = modelRunner.fetchModels() ?: return
                            // Models and timestamp are written in one edit, so the timestamp
                            // always describes the stored models.
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // Models are added before enableModels is called.
                        modelRunner.addModels(models)
                        modelRunner.enableModels()
                    } catch (e: Exception) {
                        // Failures while loading the models are ignored
                    } catch (e: Throwable) {
                        // The Exception catch comes first, so only Errors and other non-Exception
                        // throwables reach CrashGuard here.
                        CrashGuard.handleThrowable(ModelRunner::class.java, e)
                    }
                }
            }
        }
    }
}
