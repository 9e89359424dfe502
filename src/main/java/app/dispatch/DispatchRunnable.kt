/*
 * Runs one deferred action per instance: the integer taskId fixed at construction selects a branch
 * of run(), which casts the four untyped captured arguments to the types that branch expects and
 * then does the work. The branches cover camera frame analysis, one-time dialog dismissal, toolbar
 * title padding, reflective billing queries through dynamic proxies, the Play in-app review flow,
 * contact filtering with a small thread pool, virtual receptionist menu transfers, sign-in
 * routing, report tracking and texture surface release. Many other branches only forward their
 * arguments to a static helper on an ad, attribution or mediation SDK class. Instances keep no
 * state besides the constructor arguments, so the caller must pass the arguments in exactly the
 * order the chosen branch reads them. A non-null cast that does not match fails the branch at run
 * time.
 */
package app.dispatch

import app.display.ChannelCallbacks

import app.ads2.CallState

import com.pelrenor.app.views.ActivityClickListener

import com.pelrenor.app.views.DeleteLongClickListener

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.OperationCanceledException

import app.ads.AdLoadCallback
import app.billing.BillingProxyHandler
import app.billing.ProductBillingBridge
import app.billing.ProductType
import app.billing.ReflectionUtils
import app.billing.SkuBillingBridge
import app.callbacks.AnalyticsLogger
import app.callbacks.AppUtils
import app.callbacks.AppleAuthManager
import app.callbacks.ContactUtils
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.concurrent.ReleaseFuture
import app.finance.ActionType
import app.finance.ReportSummary
import app.preview.TextureViewPreview
import app.products.ProductDetails2
import app.products.ProductDetailsCallback
import app.products.ProductDetailsResult
import app.dispatch2.UserProfileData
import app.rating.ReviewFlowLauncher
import safety.CrashGuard
import app.signin.CountryLookupCallback
import androidx.core.widget.TextViewCompat
import app.ui.DialogUtils
import app.verify.channels.VerifyChannelCallback
import app.welcome.CampaignType
import androidx.core.widget.AutoSizeableTextView as AutoSizeableText

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.g1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x2_2
import com.applovin.sdk.AppLovinAd
import com.appsflyer.internal.AFc1bSDK
import com.appsflyer.internal.AFj1rSDK
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.ump.FormError
import com.ironsource.Ba
import com.ironsource.J2
import com.ironsource.Sc
import com.ironsource.V0
import com.ironsource.Va
import com.ironsource.d3_2
import com.pelrenor.app.R
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.feature_rating.AppRating
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity
import app.tasks7.CompletionCallback
import com.pelrenor.app.models.ContactWithTeamMember
import com.pelrenor.app.models.GreetingMenu
import com.pelrenor.app.models.JsonResultListener
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.network.TaskRunner
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.TransferSettings
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.vungle.ads.internal.v2_2

import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one of several deferred actions, selected by [taskId], using up to four captured arguments.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val taskId: Int,
) : Runnable {

    /**
     * Secondary constructor that builds a task-27 runnable from its first four arguments, keeping
     * the report-tracking call site typed.
     */
    constructor(
        verifyChannelCallback: VerifyChannelCallback?,
        reportSummary: ReportSummary?,
        channelId: String?,
        actionType: ActionType?,
        primaryValue: Double,
        secondaryValue: Double,
    ) : this(verifyChannelCallback, reportSummary, channelId, actionType, 27)

    /**
     * Dispatches on taskId; any value not matched below, negative ones included, falls to the
     * surface-release branch at the end.
     */
    override fun run() {
        when (taskId) {
            // Feeds one analysed frame to the analyzer held in the third argument and settles the
            // completer either way, so whoever waits on the future is always released.
            0 -> {
                val phoneNumber = first as PhoneNumber
                val activityClickListener = second as ImageFrame
                val parentEntity = third as BillingManager
                @Suppress("UNCHECKED_CAST")
                val completer = fourth as Completer<Any?>
                // When the first argument reports it is not attached, no frame info is built and
                // the completer fails with a cancellation instead of a result.
                if (phoneNumber.isAttached) {
                    val parentId = activityClickListener.imageInfo().tagBundle
                    val itemId = activityClickListener.imageInfo().timestamp()
                    val phoneId = phoneNumber.rotationDegrees
                    // Frame info combines the tag bundle and timestamp read from the image with
                    // the rotation degrees read from the first argument.
                    val phoneNumber2 = FrameInfo(parentId, itemId, phoneId)
                    parentEntity.analyze(AnalyzedFrame(activityClickListener, phoneNumber2))
                    completer.set(null)
                } else {
                    completer.setException(OperationCanceledException("ImageAnalysis is detached"))
                }
            }

            // Stops a loading animation and closes its dialog at most once, even when several
            // runnables share the same flag.
            1 -> {
                val isActionDone = first as AtomicBoolean
                val lottieDrawable = second as com.airbnb.lottie.LottieDrawable
                val progressDialog = third as Dialog
                val activity = fourth as Activity
                // compareAndSet lets only the first caller through; later runs with the same
                // AtomicBoolean do nothing.
                if (isActionDone.compareAndSet(false, true)) {
                    lottieDrawable.cancelAnimation()
                    // Dismissal is skipped when the dialog is already hidden or its activity has
                    // been destroyed, so no dismiss is attempted against a window that no longer
                    // exists.
                    if (progressDialog.isShowing && !activity.isDestroyed) {
                        progressDialog.dismiss()
                    }
                }
            }

            // Pads the search text view so the toolbar title sits centred between the leading icon
            // and the optional trailing view, unless an auto-sized title would not fit that way.
            2 -> {
                val toolbarIcon = first as View
                val nextImageView = second as View?
                val toolbarLayout = third as View
                val searchTextView = fourth as View
                // A GONE view contributes zero width; any other visibility, INVISIBLE included,
                // still reserves its width.
                var startPadding =
                    if (toolbarIcon.visibility == View.GONE) 0 else toolbarIcon.width

                var endPadding = if (nextImageView != null && nextImageView.visibility != View.GONE)
                    nextImageView.width else 0
                // The wider side sets the symmetric padding; for example an icon of 48 px and a
                // trailing view of 96 px give 96 px on both sides.
                val displayModeTitle = Math.max(startPadding, endPadding)

                val titleTextView = toolbarLayout.findViewById<TextView>(R.id.toolbar_title)
                val titleStyle =
                    if (titleTextView != null) {
                        when {
                            // On O_MR1 and later the compat helper reports the auto-size type; on
                            // older releases only views implementing the AutoSizeableTextView
                            // interface can report it, otherwise the type is treated as none.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ->
                                TextViewCompat.getAutoSizeTextType(titleTextView)

                            titleTextView is AutoSizeableText ->
                                (titleTextView as AutoSizeableText).getAutoSizeTextType()

                            else -> 0
                        }
                    } else {
                        0
                    }
                // An auto-sized title keeps asymmetric padding only when it would not fit centred at 16sp.
                val autoPeekSize = when {
                    // A type of 1 is uniform auto-sizing; any other value, or a missing title
                    // view, always gives symmetric padding.
                    titleStyle == 1 -> {
                        // Space left for a centred title; with a 400 px toolbar and 96 px per side
                        // this is 208 px.
                        val lastPadding = toolbarLayout.width - displayModeTitle * 2

                        when {
                            // No positive room at all keeps the asymmetric padding without
                            // measuring.
                            lastPadding > 0 -> {
                                // The title is measured on a copy of its paint, so setting the
                                // size to 16sp does not change the live view; a title measuring
                                // 250 px against 208 px keeps the original 48/96 padding.
                                val textPaint = TextPaint(titleTextView!!.paint)
                                textPaint.textSize = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 16F,
                                    titleTextView.resources.displayMetrics
                                )
                                val lastTextWidth = textPaint.measureText(titleTextView.text.toString())
                                lastTextWidth > lastPadding
                            }
                            else -> true
                        }
                    }
                    else -> false
                }

                // Fits, or not auto-sized, so both sides take the larger width.
                if (!autoPeekSize) {
                    startPadding = displayModeTitle
                    endPadding = startPadding
                }
                searchTextView.setPadding(
                    startPadding,
                    searchTextView.paddingTop,
                    endPadding,
                    searchTextView.paddingBottom
                )
            }

            // Queries purchases through a billing client reached by reflection, with a dynamic
            // proxy standing in for the listener interface and routing callbacks to the second
            // argument.
            3 -> {
                val purchaseProxy = first as SkuBillingBridge
                val listenerInterface = purchaseProxy.listenerInterface

                val sku = second as Runnable
                val skuType = third as ProductType
                val extraParameters = fourth as ArrayList<*>
                // The whole branch is skipped while the bridge class is flagged by CrashGuard, and
                // any throwable inside it is reported against that class.
                if (!CrashGuard.isCrashing(SkuBillingBridge::class.java)) {
                    try {
                        // The proxy implements only the bridge's listener interface and is created
                        // with that interface's class loader, so the reflected method accepts it
                        // as its listener argument.
                        val purchaseListener = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf<Class<*>>(listenerInterface),
                            BillingProxyHandler(purchaseProxy, sku)
                        )
                        val dataMap = purchaseProxy.paramsBuilder.build(skuType, extraParameters)
                        val DATA_PACKAGE_NAME = purchaseProxy.clientClass
                        val queryMethod = purchaseProxy.queryMethod
                        var billingClient: Any? = null
                        // The client is fetched under its own guard; if fetching it throws, the
                        // error is recorded against the bridge instance and the query still runs
                        // with a null client.
                        if (!CrashGuard.isCrashing(purchaseProxy)) {
                            try {
                                billingClient = purchaseProxy.billingClient
                            } catch (th: Throwable) {
                                CrashGuard.handleThrowable(purchaseProxy, th)
                            }
                        }

                        // Calls the reflected query method with the client class, the client, the
                        // built parameters and the proxy listener, in that order.
                        ReflectionUtils.invokeMethod(
                            queryMethod, DATA_PACKAGE_NAME, billingClient,
                            dataMap, purchaseListener
                        )
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(SkuBillingBridge::class.java, th)
                    }
                }
            }

            // Same reflective pattern as task 3, but the handler gets the runnable wrapped in an
            // array together with a mode value of 1.
            4 -> {
                val tripleBillingProxy = first as ProductBillingBridge
                val mService2 = tripleBillingProxy.listenerInterface
                val consumeListener = second as Runnable
                val skuType = third as ProductType
                val extraParameters = fourth as ArrayList<*>
                if (!CrashGuard.isCrashing(ProductBillingBridge::class.java)) {
                    try {
                        val consumeListener2 = Proxy.newProxyInstance(
                            mService2.classLoader,
                            arrayOf<Class<*>>(mService2),
                            BillingProxyHandler(tripleBillingProxy, arrayOf<Any>(consumeListener), 1)
                        )
                        // A null parameter map ends the branch quietly with no query sent.
                        val dataMap2 = tripleBillingProxy.buildQueryParams(skuType, extraParameters)
                        if (dataMap2 != null) {
                            val context = tripleBillingProxy.clientClass
                            ReflectionUtils.invokeMethod(
                                tripleBillingProxy.queryMethod,
                                context,
                                tripleBillingProxy.billingClient(),
                                dataMap2,
                                consumeListener2
                            )
                        }
                    } catch (e3: Throwable) {
                        CrashGuard.handleThrowable(ProductBillingBridge::class.java, e3)
                    }
                }
            }

            // Handles the result of a review-info request; the checks run in order, so a dead
            // activity wins over a failed task, and a failed task wins over a missing result.
            5 -> {
                val appRating = first as AppRating
                val activity = second as Activity
                val task = third as Task<*>
                val reviewManager = fourth as com.google.android.play.core.review.b?

                when {
                    // With an invalid activity the connecting dialog is dismissed and the prompt
                    // orchestration ends, without the deferred fallback used by the other failure
                    // paths.
                    AppUtils.isActivityInvalid(activity) -> {
                        AppRating.logDebug("popUpGoogleRating|requestReviewFlow|abort|inactive_activity")
                        appRating.dismissConnectingDialog()
                        appRating.endPlayPromptOrchestrator()
                    }

                    !task.isSuccessful -> {
                        // A missing exception or message is logged as the literal text null.
                        val message = task.exception?.message ?: "null"
                        AppRating.logDebug("popUpGoogleRating|requestReviewFlow|failed|exception=$message")
                        appRating.logFunnelEvent("google_play_review_api|request_failed")
                        appRating.handleDeferredPlayUnavailable(activity, "request_failed")
                    }

                    else -> {
                        val reviewInfo = task.result as ReviewInfo?
                        when {
                            reviewInfo != null -> {
                                AppRating.logDebug("popUpGoogleRating|launchReviewFlow|start")
                                // The launch is posted to the decor view's queue so it runs on
                                // that view's thread after the current work, carrying the review
                                // manager and info forward.
                                activity.window.decorView.post(
                                    ReviewFlowLauncher(appRating, activity, 0, reviewManager, reviewInfo)
                                )
                            }

                            else -> {
                                AppRating.logDebug("popUpGoogleRating|requestReviewFlow|review_info_null")
                                appRating.logFunnelEvent("google_play_review_api|review_info_null")
                                appRating.handleDeferredPlayUnavailable(activity, "review_info_null")
                            }
                        }
                    }
                }
            }

            // Tasks 6 through 20 and 28 only unpack nullable arguments and pass them unchanged to
            // a static method of the named SDK class.
            6 -> {
                val clickHandler = first as g1_2?
                val applovinNativeAd = second as AppLovinNativeAdImpl?
                val activity = third as Activity?
                val uri = fourth as Uri?
                g1_2.c(clickHandler, applovinNativeAd, activity, uri)
            }

            // Same forwarding as task 6, with a different view type and helper method.
            7 -> {
                val clickHandler = first as g1_2?
                val compactNativeAdView = second as com.applovin.impl.adview.a_2?
                val activity = third as Activity?
                val uri = fourth as Uri?
                g1_2.d(clickHandler, compactNativeAdView, activity, uri)
            }

            8 -> {
                val requestHandler = first as i2_2?
                val str = second as String?
                val request = third as h2_2?
                val jSONObject = fourth as JSONObject?
                i2_2.a(requestHandler, str, request, jSONObject)
            }

            9 -> {
                val handler = first as com.applovin.impl.j_2?
                val entry = second as com.applovin.impl.j_2.b?
                val str = third as String?
                val str2 = fourth as String?
                com.applovin.impl.j_2.a(handler, entry, str, str2)
            }

            10 -> {
                val maxFullscreenAdImpl = first as MaxFullscreenAdImpl?
                val activity = second as Activity?
                val handleAdReward = third as Context?
                val adapter = fourth as com.applovin.impl.i_2?
                MaxFullscreenAdImpl.r(maxFullscreenAdImpl, activity, handleAdReward, adapter)
            }

            11 -> {
                val maxFullscreenAdImpl = first as MaxFullscreenAdImpl?
                val adUnitId = second as String?
                val str = third as String?
                val activity = fourth as Activity?
                MaxFullscreenAdImpl.m(maxFullscreenAdImpl, adUnitId, str, activity)
            }

            // Argument order changes here: the third and fourth values go first and the consent
            // flow and form error last.
            12 -> {
                val consentFlow = first as com.applovin.impl.privacy.cmp.a_2?
                val formError = second as FormError?
                com.applovin.impl.privacy.cmp.a_2.f(
                    third as com.applovin.impl.m0_2?,
                    fourth as com.applovin.impl.privacy.cmp.a_2.a_3?,
                    consentFlow,
                    formError
                )
            }

            // The helper takes the activity and observer before the container, not in capture
            // order.
            13 -> {
                val fullscreenView = first as r2_2?
                val container = second as ViewGroup?
                val activity = third as Activity?
                val observer = fourth as AppLovinFullscreenAdViewObserver?
                r2_2.c(fullscreenView, activity, observer, container)
            }

            14 -> {
                val logger = first as s1_2?
                val str = second as String?
                val str2 = third as String?
                val th = fourth as Throwable?
                s1_2.e(logger, str, str2, th)
            }

            15 -> {
                val cache = first as com.applovin.impl.sdk.d_2?
                val file = second as File?
                val cacheEntry = third as com.applovin.impl.sdk.d_2.c_2?
                val cacheListener = fourth as com.applovin.impl.sdk.d_2.a_2?
                com.applovin.impl.sdk.d_2.b(cache, file, cacheEntry, cacheListener)
            }

            16 -> {
                val str = first as String?
                val sdk = second as com.applovin.impl.sdk.l_2?
                val imageView = third as ImageView?
                val uri = fourth as Uri?
                ImageViewUtils.c(str, sdk, imageView, uri)
            }

            17 -> {
                val appLovinAdViewEventListener = first as AppLovinAdViewEventListener?
                val appLovinAd = second as AppLovinAd?
                val appLovinAdView = third as AppLovinAdView?
                val appLovinAdViewDisplayErrorCode = fourth as AppLovinAdViewDisplayErrorCode?
                x2_2.q(appLovinAdViewEventListener, appLovinAd, appLovinAdView, appLovinAdViewDisplayErrorCode)
            }

            18 -> {
                val aFj1rSDK = first as AFj1rSDK?
                val context = second as Context?
                val runnable = third as Runnable?
                val aFc1bSDK = fourth as AFc1bSDK?
                AFj1rSDK.b(aFj1rSDK, context, runnable, aFc1bSDK)
            }

            19 -> {
                val ba = first as Ba?
                val j2 = second as J2?
                val d3 = third as d3_2?
                val timestamp = fourth as Long?
                Ba.c(ba, j2, d3, timestamp)
            }

            // The reward is forwarded through a static method on Va, not on the class of the first
            // argument.
            20 -> {
                val sc = first as Sc?
                val levelPlayReward = second as LevelPlayReward?
                val str = third as String?
                val rewardListener = fourth as V0.a_2?
                Va.f(sc, levelPlayReward, str, rewardListener)
            }

            // Tasks 21 and 22 cast the first argument but pass only the activity, email and
            // listener to the static login check.
            21 -> {
                val userInfo = first as UserInfo
                val trackableActivity = second as TrackableActivity<*>?
                val userEmail = third as String?
                val callback = fourth as JsonResultListener?
                UserInfo.checkUserAndLogin(trackableActivity, userEmail, callback)
            }

            22 -> {
                val userInfo = first as UserInfo
                val activity = second as Activity?
                val userEmail = third as String?
                val listener = fourth as JsonResultListener?
                UserInfo.checkUserAndLogin(activity, userEmail, listener)
            }

            // Picks up to ten phone numbers from a contacts JSON array and starts one TaskRunner
            // per number on a shared three-thread pool.
            23 -> {
                val contactsArray = first as JSONArray?
                val submitNextSms = second as Int?
                val syncOffset = third as Int?
                val maxSmsCount = fourth as Int

                // A null or empty array does nothing, and no pool is created.
                if (contactsArray != null && contactsArray.length() != 0) {
                    val maxRecentContactSms = 10
                    val filteredNumbers = ArrayList<String>()
                    for (index in 0 until contactsArray.length()) {
                        // The cap is checked before each element, so at most ten numbers are
                        // collected however long the array is.
                        if (filteredNumbers.size >= maxRecentContactSms) break
                        // Elements that are not JSON objects are skipped without counting.
                        val contactObj = contactsArray.optJSONObject(index) ?: continue
                        val lastInfo = contactObj.optString("last_at")

                        // Once three numbers are collected, contacts last active over a week ago are skipped.
                        if (lastInfo != null && lastInfo.trim().isNotEmpty()) {
                            var submitLastTimes = 0L
                            var lastLogTimestamp = 0L
                            var remoteTime = 0L
                            var setMaxFixedIfWillTimeout = false

                            // The three patterns are tried in order, and the first one that parses
                            // wins; a value that none of them parse leaves the flag false, so that
                            // contact is kept.
                            try {
                                val defaultFormatCanBeBackupFormat = arrayOf(
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
                                    SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                )
                                for (j in 0 until 3) {
                                    val format = defaultFormatCanBeBackupFormat[j]
                                    format.isLenient = true
                                    try {
                                        val lastLogTime = format.parse(lastInfo.trim())
                                        if (lastLogTime != null) {
                                            // The limit is one week, 7 × 86,400,000 = 604,800,000
                                            // ms, measured against the current clock.
                                            submitLastTimes = 7 * 86400000L
                                            lastLogTimestamp = System.currentTimeMillis()
                                            remoteTime = lastLogTime.time
                                            setMaxFixedIfWillTimeout = true
                                            break
                                        }
                                    } catch (_: Exception) {
                                    }
                                }
                            } catch (e: Exception) {
                                AnalyticsLogger.getInstance().reportError(e)
                            }

                            // A contact active eight days ago is dropped only when at least three
                            // numbers are already collected; the same contact earlier in the array
                            // would be kept.
                            if (setMaxFixedIfWillTimeout &&
                                lastLogTimestamp - remoteTime > submitLastTimes &&
                                filteredNumbers.size >= 3
                            ) {
                                continue
                            }
                        }

                        // A missing or empty other_number adds nothing, but the contact still
                        // counted as examined.
                        val numberStr = contactObj.optString("other_number")
                        if (numberStr.isNotEmpty()) {
                            filteredNumbers.add(numberStr)
                        }
                    }

                    if (filteredNumbers.isNotEmpty()) {
                        // Three pool threads and a three-permit semaphore are both handed to every
                        // TaskRunner, together with a counter starting at the number of queued
                        // numbers.
                        val executor = Executors.newFixedThreadPool(3)
                        val semaphore = Semaphore(3)
                        val countDownLatch = AtomicInteger(filteredNumbers.size)
                        for (filteredNumber in filteredNumbers) {
                            executor.execute(
                                TaskRunner(
                                    semaphore, filteredNumber, maxSmsCount, countDownLatch,
                                    submitNextSms, syncOffset, executor
                                )
                            )
                        }
                    }
                }
            }

            // Applies a call-transfer choice: the chosen member is renamed in the local database,
            // then a menu is either created or edited and sent to the server.
            24 -> {
                val transferSettings = first as TransferSettings
                val silentProgress = second as Dialog?
                val transferTarget = third as String?
                val menuName = fourth as String?
                val virtualNumberTransferText = transferSettings.nextBuyNumbers
                // The progress dialog is dismissed here only when there is no current menu.
                if (transferSettings.currentMenu == null) {
                    DialogUtils.dismissSafely(silentProgress)
                }
                // Matching entries are renamed to the transfer target and saved.
                for (index in 0 until virtualNumberTransferText.size) {
                    // Each list entry is cast to ContactWithTeamMember; the match is on the
                    // member's phone number equal to the transfer member.
                    val teamMember = (virtualNumberTransferText[index] as ContactWithTeamMember).teamMember
                    if (teamMember.phoneNumber.equals(transferSettings.transferMember)) {
                        val teamMembers = com.pelrenor.app.db.TeamMemberDaoImpl(PaywallHelper.database!!)
                        teamMember.name = transferTarget
                        teamMembers.update(teamMember)
                    }
                }
                // In create mode a new menu is built one level below the current menu, linked to
                // it by parent id, saved, and sent with an empty previous key and the true flag.
                if (ContactUtils.isCreateMode(transferSettings.editMode)) {
                    val menuKeyForTransfer = transferSettings.menuKey
                    val playMessageIdForTransfer = transferSettings.transferMember
                    val onboardMenu = GreetingMenu(
                        menuName, "", "", menuKeyForTransfer,
                        playMessageIdForTransfer, -999, -999
                    )
                    onboardMenu.transferTarget = transferTarget
                    val forwardMenuInfo = transferSettings.currentMenu!!

                    val menuLevel = forwardMenuInfo.menuLevel + 1
                    val cacheMenuInfoKey = forwardMenuInfo.menuId
                    onboardMenu.menuLevel = menuLevel
                    onboardMenu.parentMenuId = cacheMenuInfoKey
                    onboardMenu.saveAndLinkParent()
                    ServerSideApi.saveVirtualReceptionistChanges(transferSettings, onboardMenu, "", true)
                } else {
                    // Otherwise the current menu is edited in place and sent with the previous
                    // menu key, so the server can find the entry under its old key.
                    val menu = transferSettings.currentMenu!!
                    menu.menuName = menuName
                    menu.activationKey = transferSettings.menuKey
                    menu.transferMember = transferSettings.transferMember
                    menu.transferTarget = transferTarget
                    menu.saveWithTransferMember()
                    ServerSideApi.saveVirtualReceptionistChanges(
                        transferSettings, transferSettings.currentMenu,
                        transferSettings.previousMenuKey, false
                    )
                }
            }

            // Hands the profile text and both product results to the second argument, which must
            // implement ProductDetailsCallback.
            25 -> {
                val userProfileData = first as UserProfileData
                val instance = second
                val productDetails = third as ProductDetails2?
                val productDetails2 = fourth as ProductDetailsResult?
                (instance as ProductDetailsCallback).deliver(
                    userProfileData.text, productDetails, productDetails2
                )
            }

            // Marks the user as logged in first, then chooses how sign-in continues; the flag is
            // set on every path.
            26 -> {
                val activity = first as Activity?
                val userGoogleIdToken = second as String?
                val googleTokenCall = third as Runnable?
                val originCountryCall = fourth as Runnable?
                AppleAuthManager.getPrefsInstance().putBoolean2("is_logged_in", true)
                // A country lookup is only considered when a campaign is active and no account id
                // is stored yet.
                if (UserInfo.getCampaignType() != CampaignType.NONE) {
                    if (UserInfo.getAccountId().isEmpty()) {
                        // Routing depends on enum ordinals: ordinals 6 to 11 map to a fixed code,
                        // so reordering CampaignType changes which campaigns skip the lookup.
                        val countryCode = when (UserInfo.getCampaignType().ordinal) {
                            6 -> "US"
                            7 -> "GB"
                            8 -> "AU"
                            9 -> "MX"
                            10 -> "IL"
                            11 -> "FI"
                            else -> null
                        }
                        // With a mapped code, sign-in continues at once; the code itself is only
                        // used as a present-or-absent test.
                        if (countryCode != null) {
                            UnifiedAccountPasswordActivity.continueSignIn(activity, userGoogleIdToken, googleTokenCall)
                            return
                        }
                        // Unmapped campaigns look up account info first, and the callback receives
                        // both runnables to continue from there.
                        ServerSideApi.loadAccountInfo(
                            activity,
                            CountryLookupCallback(userGoogleIdToken, activity, googleTokenCall, originCountryCall)
                        )
                        return
                    }
                }
                UnifiedAccountPasswordActivity.continueSignIn(activity, userGoogleIdToken, googleTokenCall)
            }

            // Reports a verification summary: checkout actions use the checkout tracker call, and
            // every other action, null included, records the summary and then sends a payload
            // built from the same summary and channel.
            27 -> {
                val verifyChannelCallback = first as VerifyChannelCallback
                val reportSummary = second as ReportSummary?
                val channelId = third as String?
                val actionType = fourth as ActionType?
                val tracker = verifyChannelCallback.tracker
                // The tracker is asserted non-null on both paths, so a missing tracker fails here.
                if (actionType == ActionType.CHECKOUT) {
                    tracker!!.trackCheckout(reportSummary, channelId)
                } else {
                    tracker!!.trackSummary(reportSummary)
                    tracker.send(channelId, tracker.buildPayload(reportSummary, channelId))
                }
            }

            // Forwards to the ad loader with all four arguments cast to non-null types.
            28 -> {
                v2_2.a(first as v2_2, second as Context, third as String, fourth as AdLoadCallback)
            }

            else -> {
                (first as TextureViewPreview).apply {
                    // Releases a preview surface once it is safe, after finishing any pending
                    // release signal.
                    val surface = second as Surface
                    val callback = third as ReleaseFuture?
                    val listener = fourth as DeleteLongClickListener?
                    android.support.v4.media.session.b.i(
                        "TextureViewImpl",
                        "Safe to release surface.",
                        null
                    )
                    // The pending release is completed and cleared before the surface is released,
                    // so it cannot be completed twice.
                    pendingRelease?.let {
                        it.complete()
                        pendingRelease = null
                    }
                    surface.release()
                    // The futures are cleared only when they are the same objects captured for
                    // this run, so a newer release future or surface request set since then is
                    // left in place.
                    if (releaseFuture === callback) {
                        releaseFuture = null
                    }
                    if (surfaceRequest === listener) {
                        surfaceRequest = null
                    }
                }
            }
        }
    }
}
