/*
 * Runs one of many deferred jobs, chosen by an integer task type, using three untyped slots that
 * each branch casts back to the types it needs. The four constructors put their arguments into
 * payload, context and extra in different orders, so the branch that reads the slots must match
 * the constructor that filled them. Some branches chain more work: type 1 posts a type 2 instance
 * to the UI thread, and the type 5 constructor wraps another instance that runs after a dialog is
 * dismissed. Types 4 and 18 use a shared AtomicBoolean so that only the first runner acts. Billing
 * types 15 and 16 reach the billing client only through reflection and a dynamic proxy, guarded by
 * CrashGuard.
 */
package app.callbacks

import adsupport.AdResultCallback
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import app.dispatch.ActionTask
import app.dispatch.DispatchRunnable2
import app.tasks7.ContactLookup
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.billing.ProductBillingBridge
import app.billing.BillingProxyHandler
import app.billing.ProductType
import billing.PurchasesQueryCallback
import billing.PurchasesQueryResult
import app.billing.ReflectionUtils
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q7_2
import com.applovin.impl.w0_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.pelrenor.app.db.BenefitListBinding
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.feature_rating.AppRating
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.UserInfo
import com.tapjoy.TJTaskHandler
import com.tapjoy.TapjoyCache
import emoji.FontLoadTask
import emoji.FontMetadataLoader
import emoji.MetadataLoadCallback
import emoji.MetadataLoader
import events.EventForwarder
import fontconfig.FontConfigFactory
import app.core.MediaHolder
import listeners.PendingEvent
import listeners.PendingEventHandler
import media.ReadOnlyList as FrozenItemList
import com.google.common.collect.ImmutableList
import media.EventRouterHolder
import media.RouterProvider
import dispatch.LogTag as SourceDescriptor
import permissions.PermissionResultHandler
import products.ProductDetails2
import routing.ProductCallbackRouter
import safety.CrashGuard
import security.PublicKeyFetcher
import java.io.Serializable
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * Runnable whose work is chosen by [taskType]; the other three slots carry the arguments of that task.
 */
class MultiTaskRunnable : Runnable {
    /**
     * The three slots have no fixed meaning. Each branch of run casts them to its own types, so a
     * slot holding the wrong type, or a null where the branch uses a non-null cast or !!, fails at
     * run time inside run.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val context: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val taskType: Int

    /**
     * The Activity goes to context and the Serializable to payload. A call with an Activity first
     * and a String second, as branch 1 makes, resolves here because this overload is more specific
     * than the all-Any one.
     */
    constructor(activity: Activity?, serializable: Serializable?, obj: Any?, i: Int) {
        this.taskType = i
        this.context = activity
        this.payload = serializable
        this.extra = obj
    }

    /**
     * The second argument goes to extra and the third to context, which is the reverse of the next
     * overload's placement.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, i: Int) {
        this.taskType = i
        this.payload = obj
        this.extra = obj2
        this.context = obj3
    }

    /**
     * Chosen when the second argument is statically an Activity; that argument is kept in context
     * and the third goes to extra.
     */
    constructor(obj: Any?, activity: Activity?, obj2: Any?, i: Int) {
        this.taskType = i
        this.payload = obj
        this.context = activity
        this.extra = obj2
    }

    /**
     * Always yields task type 5. That branch dismisses progressDialog and then runs next inline,
     * but only if activity is still usable.
     */
    constructor(progressDialog: ProgressDialog?, activity: Activity?, next: MultiTaskRunnable?) {
        this.taskType = 5
        this.extra = progressDialog
        this.context = activity
        this.payload = next
    }

    /**
     * Work happens on the calling thread. Branches that need another thread post to it themselves,
     * as 1 does with runOnUiThread and 9 does with the given Executor.
     */
    public override fun run() {
        when (taskType) {
            // The dialog is dismissed even when the activity is gone; only the launch-screen
            // navigation depends on the activity being valid.
            0 -> {
                val activityHelper = payload as Navigator
                val progressDialog = extra as ProgressDialog?
                val activity = context as Activity?
                ContactLookup.dismissSafely(progressDialog)
                if (!AppUtils.isActivityInvalid(activity)) {
                    activityHelper.openLaunchScreen(activity)
                }
            }
            1 -> {
                val analyticsComponent = payload as AnalyticsComponent?
                val activity2 = context as Activity
                val callConnectTask = extra as CallConnectTask?
                val userInfo = UserInfo.instance
                // The verification the account still owes: its verify method ("none" when none
                // is asked) until the verification is done.
                val verificationMethod = if (userInfo.isAccountVerified()) "none" else userInfo.getVerifyMethod()
                // Example: an unverified account with verify method "sms" logs the event with
                // label method=sms, posts a type 2 runnable and returns, so the call task is never
                // posted. A verified account yields "none" and falls through to posting
                // DispatchRunnable2 type 17 with callConnectTask.
                if (verificationMethod == "sms" || verificationMethod == "email") {
                    Navigator.trackEvent(analyticsComponent, "account_verification_required", "method=" + verificationMethod, null)
                    // Built with the Activity-first overload, so the type 2 instance gets the
                    // activity in context, "email" or "sms" in payload and the verification method
                    // in extra.
                    activity2.runOnUiThread(
                        MultiTaskRunnable(
                            activity2,
                            if (verificationMethod == "email") "email" else "sms",
                            verificationMethod,
                            2
                        )
                    )
                    return
                }
                activity2.runOnUiThread(DispatchRunnable2(callConnectTask, 17))
            }
            2 -> {
                // The last argument is true only when extra holds exactly the string "info".
                Navigator.showVerifyBeforeSendDialog(
                    context as Activity?,
                    payload as String?,
                    "info" == extra as String?
                )
            }
            3 -> {
                val activity3 = context as Activity?
                val str = payload as String?
                if (!AppUtils.isActivityInvalid(activity3)) {
                    val str2 = ""
                    // The selected number wins. If it is empty, the stored temp_second_number is
                    // used. If both are empty, the number and its display name are both empty
                    // strings.
                    var s = UserInfo.getSelectedNumber()
                    val string =
                        AppleAuthManager.getPrefsInstance().getString2("temp_second_number")
                    if (TextUtils.isEmpty(s)) {
                        if (!TextUtils.isEmpty(string)) {
                            s = string
                        } else {
                            s = ""
                        }
                    }
                    // Example: with no selected number and a stored temp value, s becomes that
                    // value and the display name comes from a MobileNumber built from it alone.
                    val mobileNumber = MobileNumber(
                        s, if (!TextUtils.isEmpty(s)) MobileNumber(s).displayName else str2)
                    Navigator.openGetPlan(activity3, str, mobileNumber)
                }
            }
            4 -> {
                // Anything else holding the same AtomicBoolean and using compareAndSet races with
                // this branch. Only the first to flip it from false to true acts, so the
                // dismissal, the timeout log and taskRunnable happen at most once per flag.
                val atomicBoolean: AtomicBoolean = payload as AtomicBoolean
                val dialog = extra as Dialog?
                val taskRunnable = context as TaskRunnable?
                if (atomicBoolean.compareAndSet(false, true)) {
                    ContactLookup.dismissSafely(dialog)
                    Navigator.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnFailure, "tag:validate_call. Dial check timed out")
                    taskRunnable!!.run()
                }
            }
            5 -> {
                // The nested runnable runs synchronously, so its branch finishes before this run
                // returns.
                ContactLookup.dismissSafely(extra as ProgressDialog?)
                if (!AppUtils.isActivityInvalid(context as Activity?)) {
                    (payload as MultiTaskRunnable).run()
                }
            }
            6 -> {
                ContactLookup.dismissSafely(payload as Dialog?)
                Navigator.startCall(context as Activity?, extra as String?)
            }
            7 -> {
                // The same Activity and permission array go both to the request and to the result
                // handler, which also receives extra as its Runnable.
                PermissionResultHandler.requestPermissions(
                    context as Activity?,
                    payload as Array<String?>?,
                    MultiRoleHandler(context as Activity?, payload as Array<String?>?, extra as Runnable?, 3)
                )
            }
            8 -> {
                val countryCode = payload as String
                val appleAuthManager = extra as AppleAuthManager
                val editText = context as EditText?
                // Re-attach the formatter only while this country code is still the current one.
                if (countryCode == appleAuthManager.helper as String?) {
                    // storage holds the watcher currently on the field. Removing it before adding
                    // the new one keeps a single formatter attached, and storing the new one lets
                    // the next call remove it. editText must be non-null whenever the codes match.
                    val phoneNumberFormattingTextWatcher = appleAuthManager.storage as PhoneNumberFormattingTextWatcher?
                    if (phoneNumberFormattingTextWatcher != null) {
                        editText!!.removeTextChangedListener(phoneNumberFormattingTextWatcher)
                    }
                    val phoneNumberFormattingTextWatcher2 = PhoneNumberFormattingTextWatcher(countryCode)
                    appleAuthManager.storage = phoneNumberFormattingTextWatcher2
                    editText!!.addTextChangedListener(phoneNumberFormattingTextWatcher2)
                }
            }
            // The future from extra and the completer from context are wrapped in an ActionTask of
            // kind 17 and submitted to the executor held in payload.
            9 -> {
                (payload as Executor).execute(ActionTask(17, extra as java.util.concurrent.Future<*>?, context as CallbackToFutureAdapter.Completer<*>?))
            }
            10 -> {
                val fontLoadTask = payload as FontLoadTask?
                val publicKeyFetcher: PublicKeyFetcher = extra as PublicKeyFetcher
                val threadPoolExecutor2 = context as ThreadPoolExecutor
                // Every failure in the try ends in the catch, including a null fontLoadTask and
                // the RuntimeException for a missing config. The catch reports to publicKeyFetcher
                // and shuts the pool down; on success the pool stays in use by the loader and its
                // callback.
                try {
                    val config = FontConfigFactory.create(fontLoadTask!!.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.b as FontMetadataLoader
                    // The executor is set under the loader's lock before load is called, so the
                    // loader already has it when loading starts.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor2
                    }
                    (config.b as MetadataLoader).load(MetadataLoadCallback(publicKeyFetcher, threadPoolExecutor2))
                } catch (th: Throwable) {
                    publicKeyFetcher.onFailure(th)
                    threadPoolExecutor2.shutdown()
                }
            }
            11 -> {
                val routerHolder = payload as EventRouterHolder
                val itemListBuilder = extra as ImmutableList.Builder<Any>
                val productDetails2 = context as ProductDetails2?
                val productCallbackRouter = routerHolder.router
                // The builder is built once; that single list is both copied into sparseKeys and
                // indexed for its first entry.
                val items = itemListBuilder.build()
                val benefitListBinding = productCallbackRouter.binding!!
                val stateSource = productCallbackRouter.stateSource!!
                benefitListBinding.sparseKeys = FrozenItemList.copyFrom(items)
                // An empty list leaves primaryQuery and secondaryQuery unchanged. A non-empty list
                // requires productDetails2 to be non-null, or !! throws.
                if (!items.isEmpty()) {
                    benefitListBinding.primaryQuery = items[0] as ProductDetails2?
                    benefitListBinding.secondaryQuery = productDetails2!!
                }
                // selectedFlags is computed only while it is null, so later runs keep the first
                // result even after sparseKeys is replaced.
                if (benefitListBinding.selectedFlags == null) {
                    benefitListBinding.selectedFlags = BenefitListBinding.findPlaybackItem(
                        stateSource,
                        benefitListBinding.sparseKeys as FrozenItemList?,
                        benefitListBinding.primaryQuery as ProductDetails2?,
                        benefitListBinding.source as SourceDescriptor?
                    )
                }
                // The selection is refreshed on every run against the state source's current
                // timeline, whether or not selectedFlags was just computed.
                benefitListBinding.updateSelection(
                    stateSource.getCurrentTimeline()
                )
            }
            12 -> {
                val eventForwarder = payload as EventForwarder
                // The pair's first element is read as an Int and its second as ProductDetails2;
                // both go to dispatchError together with the exception.
                val pair = extra as Pair<*, *>
                val exc = context as Exception?
                ((eventForwarder.target as RouterProvider).callbackRouter as ProductCallbackRouter).dispatchError(
                    pair.first as Int?, pair.second as ProductDetails2?, exc)
            }
            13 -> {
                // The slots are passed in payload, extra, context order.
                TapjoyCache.a(payload as JSONArray?, extra as TapjoyCache?, context as TJTaskHandler<*>?)
            }
            14 -> {
                // Only the event's type and data are forwarded; the PendingEvent object itself is
                // not passed on.
                val pendingEvent = payload as PendingEvent
                val pendingEventHandler = extra as PendingEventHandler
                val mediaHolder = context as MediaHolder?
                pendingEventHandler.handle(pendingEvent.type, pendingEvent.data, mediaHolder)
            }
            15 -> {
                // Does nothing when CrashGuard has blocked the bridge class. Otherwise any
                // throwable is reported against that class and not thrown out of run.
                val billingClientBridge = payload as ProductBillingBridge
                val cls = billingClientBridge.listenerInterface
                val productType = extra as ProductType?
                val runnable = context as Runnable?
                if (CrashGuard.isBlocked(ProductBillingBridge::class.java)) {
                    return
                }
                try {
                    // The listener interface is implemented by a dynamic proxy since the billing library is reached by reflection.
                    val listenerProxy = Proxy.newProxyInstance(cls.getClassLoader(), arrayOf(cls), BillingProxyHandler(billingClientBridge, arrayOf<Any?>(productType, runnable), 2))
                    val clientClass = billingClientBridge.clientClass
                    val queryMethod = billingClientBridge.queryMethod
                    var client: Any? = null
                    // If the bridge instance is blocked or reading client throws, client stays
                    // null and is passed as null to invokeMethod.
                    if (!CrashGuard.isBlocked(billingClientBridge)) {
                        try {
                            client = billingClientBridge.client
                        } catch (th: Throwable) {
                            CrashGuard.report(billingClientBridge, th)
                        }
                    }
                    // productType must be non-null; its value and the proxy are the two arguments
                    // of the query call.
                    ReflectionUtils.invokeMethod(queryMethod, clientClass, client, productType!!.value, listenerProxy)
                } catch (th2: Throwable) {
                    CrashGuard.report(ProductBillingBridge::class.java, th2)
                }
            }
            16 -> {
                val billingClientWrapper = payload as ProductBillingBridge?
                val productType2 = extra as ProductType?
                val queryCallback = context as PurchasesQueryCallback?
                if (CrashGuard.isBlocked(ProductBillingBridge::class.java)) {
                    return
                }
                try {
                    // Parameters are built only when the wrapper instance is not blocked. A null
                    // from any step of the chain, or a throwable reported to CrashGuard, leaves
                    // queryParams null.
                    val paramsBuilderClass = billingClientWrapper!!.builderClass
                    var queryParams: Any?
                    if (CrashGuard.isBlocked(billingClientWrapper)) {
                        queryParams = null
                    } else {
                        try {
                            // Builds the query parameters: newBuilder(), setProductType(type), build()
                            val paramsClass = billingClientWrapper.paramsClass
                            val builder = ReflectionUtils.invokeMethod(billingClientWrapper.newBuilderMethod, paramsClass, null)
                            if (builder != null) {
                                val typedBuilder = ReflectionUtils.invokeMethod(
                                    billingClientWrapper.setProductTypeMethod, paramsBuilderClass, builder, productType2!!.value)
                                if (typedBuilder != null) {
                                    queryParams = ReflectionUtils.invokeMethod(billingClientWrapper.buildMethod, paramsBuilderClass, typedBuilder)
                                } else {
                                    queryParams = null
                                }
                            } else {
                                queryParams = null
                            }
                        } catch (th3: Throwable) {
                            CrashGuard.report(billingClientWrapper, th3)
                            queryParams = null
                        }
                    }
                    // Without parameters the callback still completes, with a PurchasesQueryResult
                    // carrying only the product type, so the callback gets a result on this path
                    // too.
                    if (queryParams == null) {
                        Log.w("cb.y", "Failed to build GPBL 8 query purchases parameters")
                        queryCallback!!.onComplete(PurchasesQueryResult(productType2))
                        return
                    }
                    // Same proxy setup as branch 15, but with handler mode 3, and the callback in
                    // place of a Runnable.
                    val listenerProxy = Proxy.newProxyInstance(
                        billingClientWrapper.listenerInterface.getClassLoader(),
                        arrayOf(billingClientWrapper.listenerInterface),
                        BillingProxyHandler(billingClientWrapper, arrayOf<Any?>(productType2, queryCallback), 3)
                    )
                    val clientClass = billingClientWrapper.clientClass
                    val queryPurchasesMethod = billingClientWrapper.queryMethod
                    var client: Any? = null
                    if (!CrashGuard.isBlocked(billingClientWrapper)) {
                        try {
                            client = billingClientWrapper.client
                        } catch (th4: Throwable) {
                            CrashGuard.report(billingClientWrapper, th4)
                        }
                    }
                    ReflectionUtils.invokeMethod(queryPurchasesMethod, clientClass, client, queryParams, listenerProxy)
                } catch (th5: Throwable) {
                    CrashGuard.report(ProductBillingBridge::class.java, th5)
                }
            }
            17 -> {
                // addonProduct must be non-null; the funnel event is logged before the navigation
                // starts.
                val appRating = payload as AppRating
                val activity4 = context as Activity?
                val addonProduct: AddonProduct? = extra as AddonProduct?
                appRating.logFunnelEvent("upsell_cta|variant=verification|billing=annual")
                Navigator.openPurchaseOrUpgradeOrChangeNumberPage(activity4, addonProduct!!.productId)
            }
            18 -> {
                val appRating2 = payload as AppRating
                // Only the first run per flag clears starSheetInFlight and runs runnable2 through
                // runSafely; later runs with the same flag do nothing.
                val atomicBoolean2 = extra as AtomicBoolean
                val runnable2 = context as Runnable?
                if (atomicBoolean2.compareAndSet(false, true)) {
                    appRating2.starSheetInFlight.set(false)
                    AppRating.logDebug("endInternalStarRatingSheet")
                    AppRating.runSafely(runnable2)
                }
            }
            19 -> {
                // Branches 19 through 28 and the default only cast the three slots and pass them,
                // in payload, extra, context order, to static helpers of the AppLovin SDK classes
                // named in each call.
                com.applovin.impl.a1_2.b(payload as com.applovin.impl.a1_2?, extra as w0_2?, context as Activity?)
            }
            20 -> {
                com.applovin.impl.adview.a_2.n(payload as com.applovin.impl.adview.a_2?, extra as String?, context as String?)
            }
            21 -> {
                com.applovin.impl.g1_2.b(payload as com.applovin.impl.g1_2?, extra as com.applovin.impl.h1_2?, context as AdResultCallback?)
            }
            22 -> {
                com.applovin.impl.g1_2.a(payload as com.applovin.impl.g1_2?, extra as List<*>?, context as AdResultCallback?)
            }
            23 -> {
                com.applovin.impl.i2_2.b(payload as com.applovin.impl.i2_2?, extra as com.applovin.impl.h2_2?, context as List<*>?)
            }
            24 -> {
                com.applovin.impl.k4_2.f(payload as com.applovin.impl.k4_2?, extra as View?, context as List<*>?)
            }
            25 -> {
                com.applovin.impl.k4_2.a(payload as com.applovin.impl.k4_2?, extra as String?, context as Runnable?)
            }
            26 -> {
                MaxAdViewImpl.l(
                    payload as MaxAdViewImpl?,
                    extra as com.applovin.impl.mediation.ads.a_2.a_3?,
                    context as com.applovin.impl.i_2?
                )
            }
            27 -> {
                MaxFullscreenAdImpl.b.b(payload as MaxFullscreenAdImpl.b?, extra as com.applovin.impl.g3_2?, context as MaxAd?)
            }
            28 -> {
                MaxFullscreenAdImpl.b.a(payload as MaxFullscreenAdImpl.b?, extra as String?, context as MaxError?)
            }
            else -> {
                // Any taskType outside 0 to 28, negative values included, ends up in this branch.
                q7_2.b(payload as com.applovin.impl.sdk.l_2?, extra as String?, context as com.applovin.impl.sdk.ad.b?)
            }
        }
    }
}
