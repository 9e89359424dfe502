/*
 * Routes one captured pair of values into a callback chosen by the interface method that is
 * called, and, inside the multi-case methods, by task_ID. Each call site builds an instance with
 * task_ID, first and second. Each override casts those two captured values to the types its branch
 * expects, so a mismatched pair fails with ClassCastException at call time. Only handleRevenue,
 * create, onClick and the Task-based onComplete look at task_ID; the other overrides ignore it.
 * The instance keeps no mutable state of its own, and any shared state lives in the objects passed
 * in, such as AtomicBoolean flags, static analytics fields or a billing manager's product cache.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Trace
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import app.auth.TokenResult
import app.binding.BindingSpec
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger as AnalyticsService
import app.callbacks.AppDialogs
import app.callbacks.EventListener2 as AuthCallback
import app.callbacks.AppleAuthManager
import app.callbacks.ResultCallback
import app.calls.ClientCall
import app.calls.ClientNotifier
import app.calls.ResultSource
import app.camera.FrameConsumer
import app.camera.events.CameraEvent
import app.camera.events.CameraEventListener
import app.camera.executors.CameraExecutors
import app.camera.preview.TexturePreview
import app.chain.ChainItem
import app.chain.ChainListener
import app.client.ClientBinding
import app.client.ClientRequest
import app.client.RemoteClient
import app.client.RemoteClientImpl
import com.google.common.collect.ImmutableList
import datatab.DataTabState
import app.forwarding.ResultForwarder
import app.functions.Mapper
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.handlers.BoundHandler
import app.inbox.InboxRefreshTarget
import app.media.MediaTrackGroup
import app.media.util.MediaMath
import app.cache2.TaskDispatcher
import app.query.QueryRunner
import app.query.TracedQuery
import app.tasks7.CompletionCallback
import app.rules.RuleFileListener
import app.rules.RuleFileHolder
import app.ruleset.ProductDetails2
import app.service.ServiceRequest
import app.service.ServiceTarget
import app.tracks.SelectorParameters
import app.tracks.TextTrackCandidate
import app.tracks.TrackInfoFactory
import app.tracks.VideoTrackCandidate

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.UnfetchedProduct
import com.applovin.impl.m5_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelrenor.app.R
import com.pelrenor.app.db.DbSession
import com.pelrenor.app.db.LocalStore
import com.pelrenor.app.feature_esim.ui.data_tab.DataTab
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.models.GooglePlayBillingManager
import com.pelrenor.app.models.PhoneNumberProduct
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.network.EmptyVerifyCodeNumberException
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.tabs.InboxTabNew
import com.pelrenor.app.views.AddOnVerificationCode
import com.pelrenor.app.views.BririVel
import com.pelrenor.app.views.UpgradePlan
import com.pelrenor.app.views.UpgradePlanNew
import com.pelrenor.app.views.VerificationCodeInboxActivity
import com.pelrenor.app.views.MultiTypeListAdapter

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Callback shared by several call sites; [task_ID] selects the behaviour and
 * [first]/[second] carry the captured values.
 */
class MultiTaskListener(@JvmField val task_ID: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    FrameListener, CameraEventListener, QueryRunner, OnCompleteListener<Any?>, SweetAlertDialog.OnSweetClickListener,
    ResponseErrorHandler, ClientCall, ClientNotifier, Mapper, Continuation<Any?, Any?>, ProductDetailsResponseListener,
    CompletionCallback, TrackInfoFactory, RuleFileListener, Observer<Any?>, ChainListener, CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * The event argument is not used: the CameraStateEvent captured in first is the one forwarded
     * to the listener in second.
     */
    override fun onEvent(event: CameraEvent) {
        val stateEvent = first as CameraStateEvent
        (second as CameraEventListener).onEvent(stateEvent)
    }

    /**
     * Passes both captured values and the incoming value to the static helper z and returns its
     * result unchanged.
     */
    override fun apply(o: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.z(first as com.applovin.impl.sdk.ad.b, second as MotionEvent, o as m5_2)
    }

    /**
     * Hands the captured Surface to the preview's current surface request. The future is not
     * completed in this method, because the completer is passed along inside the listener argument
     * of provideSurface.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val preview = first as TexturePreview
        val surface = second as Surface
        android.support.v4.media.session.b.i("TextureViewImpl", "Surface set on Preview.", null)
        // Runs provideSurface on the CameraExecutors executor, so the completion listener is
        // called on that executor and not on the caller's thread.
        preview.surfaceRequest.provideSurface(surface, CameraExecutors.executor(),
            com.applovin.impl.sdk.ad.d_2(completer, 2))
        // CallbackToFutureAdapter uses this returned object only as a debug tag in the future's
        // toString, so changing the text does not change behaviour.
        return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
    }

    /**
     * Reads the analyzer's crop rectangle and clips a copy of it to the frame, then passes the
     * frame on to the consumer whether or not a crop rectangle is set.
     */
    override fun onFrame(frame: ImageFrame) {
        val analyzer: FrameAnalyzer = first as CropFrameAnalyzer
        val consumer = second as FrameConsumer
        val cropRect = analyzer.cropRect
        if (cropRect != null) {
            synchronized(frame) {
                if (cropRect != null) {
                    // Crop rect clipped to the frame bounds
                    val rect = Rect(cropRect)
                    // Rect.intersect returns false when the rectangles do not overlap and then
                    // leaves rect unchanged, so setEmpty is needed to get an empty rectangle in
                    // that case.
                    if (!rect.intersect(0, 0, frame.width, frame.height)) {
                        rect.setEmpty()
                    }
                }
            }
        }
        // The frame object itself is forwarded unchanged.
        consumer.onFrame(frame)
    }

    /**
     * Handles a JSON server response in one of several ways chosen by task_ID. Only branch 15 can
     * throw JSONException, when its numbers string is not a valid JSON array; every other branch
     * reads with opt* calls, which return defaults instead of throwing.
     */
    @Throws(JSONException::class)
    override fun handleRevenue(jSONObject: JSONObject) {
        // Cases 7, 17, 19, 20, 22 and 15 are matched; any other ID goes to the account-password
        // branch at the end.
        when (task_ID) {
            7 -> {
                val message: String? = first as String?
                val activity: Activity = second as Activity
                // optString with a "" default means a missing tracking_id adds nothing after the
                // newline.
                val trackingId: String = jSONObject.optString("tracking_id", "")
                var encodedText: String
                try {
                    // Joins the message and the tracking id with a newline and URL-encodes them,
                    // so the newline becomes %0A in the query string.
                    encodedText = URLEncoder.encode("$message\n$trackingId", "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    // UTF-8 is a charset every Java platform must support, so this fallback to
                    // empty text is reached only if encode fails anyway.
                    encodedText = ""
                }
                // Opens the encoded text with ACTION_VIEW, so whichever installed app or browser
                // handles the link receives it.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send/?phone=15550100123&text=$encodedText")
                    )
                )
            }
            17 -> {
                val addOnVerificationCode: AddOnVerificationCode =
                    first as AddOnVerificationCode
                val EVENT_NAME_PRODUCT: String? = second as String?
                val l: AnalyticsService = AddOnVerificationCode.analytics
                // Only the exact value "success" counts as a purchase. A missing result reads as
                // "", so it goes to the failure branch.
                val str2: String = jSONObject.optString("result")
                val textApplePaySheetOkayGotItButton = addOnVerificationCode
                    .getString(R.string.okay_got_it)
                // Stays empty on the failure path, so the failure dialog gets an empty string as
                // its message argument.
                var EVENT_NAME_FAILED_TO_PURCHASE: String = ""
                // The if expression picks the dialog title: the success string on "success",
                // otherwise the failure string. Each side also logs its own analytics label.
                val string: String = if (str2 == "success") {
                    l.logEventWithLabel(addOnVerificationCode.screen, AnalyticsEvent.buyAddOnVerificationCodeByStripe,
                        "Upgrade to $EVENT_NAME_PRODUCT successfully")
                    val string2: String = addOnVerificationCode
                        .getString(R.string.purchase_successfully)
                    EVENT_NAME_FAILED_TO_PURCHASE = addOnVerificationCode
                        .getString(R.string.your_verify_code_number_is_purchased_successfully)
                    // Runs the activity's success handling before the dialog is shown.
                    addOnVerificationCode.onPurchaseSucceeded()
                    string2
                } else {
                    l.logEventWithLabel(addOnVerificationCode.screen, AnalyticsEvent.buyAddOnVerificationCodeByStripe,
                        "Upgrade to $EVENT_NAME_PRODUCT failed")
                    addOnVerificationCode.getString(R.string.purchase_failed)
                }
                // Shown for both outcomes, always with the "okay, got it" button text.
                AppDialogs.showSimpleDialogNoCallback(string, addOnVerificationCode,
                    EVENT_NAME_FAILED_TO_PURCHASE, textApplePaySheetOkayGotItButton)
            }
            19 -> {
                // Lets the activity consume the product JSON first, then labels the current-plan
                // view with the name of the captured product.
                val bririVel: BririVel = first as BririVel
                val product: SubscriptionPlan = second as PhoneNumberProduct
                bririVel.processProducts(jSONObject)
                (bririVel.findViewById<android.view.View>(R.id.current_plan) as TextView).text =
                    bririVel.getString(R.string.upgrade_plan_current_plan, product.getPlanName())
            }
            20 -> {
                // Same steps as case 19, but for an UpgradePlan screen.
                val upgradePlan: UpgradePlan = first as UpgradePlan
                val product: SubscriptionPlan = second as PhoneNumberProduct
                upgradePlan.processProducts(jSONObject)
                (upgradePlan.findViewById<android.view.View>(R.id.current_plan) as TextView).text =
                    upgradePlan.getString(R.string.upgrade_plan_current_plan, product.getPlanName())
            }
            22 -> {
                // Opens VerificationUpgradeActivity for the selected number, copying the plan,
                // payment-method and incoming-bill fields from the response as string extras.
                // Missing fields arrive as "".
                val verificationCodeInboxActivity: VerificationCodeInboxActivity =
                    first as VerificationCodeInboxActivity
                val verifyCodeNumber: String? = second as String?
                val intent = Intent(verificationCodeInboxActivity, VerificationUpgradeActivity::class.java)
                intent.putExtra("isFromList", true)
                intent.putExtra("verifyCodeNumber", verifyCodeNumber)
                intent.putExtra("verifyCodePlan",
                    jSONObject.optString("verify_code_plan"))
                intent.putExtra("verifyCodePaymentMethod",
                    jSONObject.optString("verify_code_payment_method"))
                intent.putExtra("verifyCodeIncomingBill",
                    jSONObject.optString("verify_code_incoming_bill"))
                // On Android, optString turns a JSON null into the text "null", which is why that
                // literal is checked next to empty.
                val websitesJson: String? = jSONObject.optString("verify_code_registered_websites")
                // Always put into the intent, so the receiving screen gets an empty list rather
                // than no extra when there are no websites.
                val arrayList: ArrayList<String?> = ArrayList()
                if (!(websitesJson == null || websitesJson.isEmpty() || "null" == websitesJson)) {
                    // If the string is not a valid JSON array, the JSONArray constructor throws
                    // before any element is added, and the exception is swallowed, so the list
                    // stays empty.
                    try {
                        val jSONArray = JSONArray(websitesJson)
                        var i = 0
                        while (i < jSONArray.length()) {
                            arrayList.add(jSONArray.optString(i))
                            i++
                        }
                    } catch (e: JSONException) {
                    }
                }
                intent.putStringArrayListExtra("verifyCodeRegisteredWebsites", arrayList)
                // The extra key for the number list comes from a string resource, so sender and
                // receiver must read the same resource.
                val numbersExtra: String = verificationCodeInboxActivity
                    .getString(R.string.extra_verify_code_numbers)
                val adapter: MultiTypeListAdapter? = verificationCodeInboxActivity.phoneNumberAdapter
                // A missing adapter gives an empty list instead of leaving the extra out.
                val numbers: ArrayList<*> = if (adapter == null) {
                    ArrayList<Any?>()
                } else {
                    adapter.items
                }
                // Copies the items into a new ArrayList, which is Serializable and so can be put
                // into the intent as an extra.
                intent.putExtra(numbersExtra, ArrayList(numbers))
                verificationCodeInboxActivity.startActivity(intent)
            }
            // Loads the user's verification-code numbers and passes them to the dispatcher. When
            // the response has none, a locally stored add-on number is used as a fallback if one
            // exists.
            15 -> {
                first as UserInfo
                val dispatcher: TaskDispatcher = second as TaskDispatcher
                // Takes the normal path only when result is "success" and numbers is present,
                // non-empty and not the literal "[]".
                if ("success" == jSONObject.optString("result") && jSONObject.opt("numbers") != null
                    && !jSONObject.optString("numbers").isEmpty() && "[]" != jSONObject.optString("numbers")) {
                    val numbersJson: String = jSONObject.optString("numbers")
                    // A malformed numbers string throws JSONException here, and it leaves
                    // handleRevenue without the dispatcher being called.
                    val jSONArray2: JSONArray = JSONArray(numbersJson)
                    val verifyCodeNumbers: ArrayList<String?> = ArrayList()
                    for (i in 0 until jSONArray2.length()) {
                        AnalyticsService.log("Number:" + jSONArray2.optString(i))
                        val numberObject: JSONObject? = jSONArray2.optJSONObject(i)
                        // Entries that are not JSON objects are skipped. For each object entry,
                        // its "number" field is added, or "" if the field is missing.
                        numberObject?.let { verifyCodeNumbers.add(it.optString("number")) }
                    }
                    // The flag follows the collected list, not the raw array. For example,
                    // [{"number":"n1"}, "n2"] gives a one-item list and true, while ["n2"] gives
                    // an empty list and false.
                    UserInfo.setHasVerifyCodeNumbers(!verifyCodeNumbers.isEmpty())
                    dispatcher.onNumbersLoaded(verifyCodeNumbers)
                } else if (UserInfo.hasAddonVerificationCode()) {
                    val analytics: AnalyticsService = AnalyticsService.getInstance()
                    val message: String = "Expected verifyCodeNumber for local user: " + UserInfo.getAddonVerificationCodeNumber() +
                        ", but got: " + jSONObject.opt("verify_code_numbers")
                    UserInfo.getAddonVerificationCodeNumber()
                    analytics.reportError(EmptyVerifyCodeNumberException(message))
                    val verifyCodeNumbers: ArrayList<String?> = ArrayList()
                    verifyCodeNumbers.add(UserInfo.getAddonVerificationCodeNumber())
                    UserInfo.setHasVerifyCodeNumbers(true)
                    dispatcher.onNumbersLoaded(verifyCodeNumbers)
                } else {
                    // With no numbers and no local add-on, the dispatcher is not called. The owner
                    // screen, which must be a NumberOnlyAnnualPlanActivity, shows its fallback
                    // price text instead.
                    UserInfo.setHasVerifyCodeNumbers(false)
                    val analytics: AnalyticsService = AnalyticsService.getInstance()
                    val message: String = "Expected verifyCodeNumber for local user: " + UserInfo.getAddonVerificationCodeNumber() +
                        ", but got: empty, null or [], "
                    UserInfo.getAddonVerificationCodeNumber()
                    analytics.reportError(EmptyVerifyCodeNumberException(message))
                    val planActivity = dispatcher.owner as NumberOnlyAnnualPlanActivity
                    (planActivity.binding.priceLabel as TextView).text = planActivity.fallbackText
                }
            }
            else -> {
                // Default branch: the account screen gets both the captured result string and the
                // whole response.
                val accountActivity: UnifiedAccountPasswordActivity =
                    first as UnifiedAccountPasswordActivity
                val result: String? = second as String?
                accountActivity.handleAccountResponse(result, jSONObject)
            }
        }
    }

    /**
     * Both fields are assigned before onReady runs, so the callback sees the new rules info and
     * file. When onReady is null, nothing else happens.
     */
    override fun onRuleFileReady(file: File) {
        val slave = first as RuleFileHolder
        val rulesInfo = second as ProductDetails2?
        slave.rulesInfo = rulesInfo
        slave.ruleFile = file
        val onReady: Runnable? = slave.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * Sends the captured service request through the client. Results are forwarded to
     * resultSource, using the options of the captured client request. The client must be a
     * RemoteClientImpl, or the cast fails.
     */
    override fun invokeWithCallback(client: Any?, resultSource: ResultSource) {
        val clientRequest: ClientRequest = first as ClientRequest
        val serviceRequest: ServiceRequest = second as ServiceRequest
        val remoteClient: RemoteClient = client as RemoteClient
        val forwarder = ResultForwarder(resultSource, clientRequest.options)
        (remoteClient as RemoteClientImpl).send(serviceRequest, forwarder)
    }

    /**
     * Shows the plan price text. If the price view does not exist, nothing happens. A non-empty s
     * takes precedence, and a null or empty s shows the captured plan's name instead, so
     * showCurrentPlan("") displays the plan name.
     */
    fun showCurrentPlan(s: String?) {
        val upgradePlanNew = first as UpgradePlanNew
        val plan: SubscriptionPlan = second as PhoneNumberProduct
        if (upgradePlanNew.planPriceView == null) {
            return
        }
        if (s != null && !s.isEmpty()) {
            upgradePlanNew.planPriceView?.setText(s)
            return
        }
        upgradePlanNew.planPriceView?.setText(plan.getPlanName())
    }

    /**
     * Runs the wrapped query inside a named trace section. The finally block ends the section even
     * when the query throws, keeping beginSection and endSection paired on this thread.
     */
    override fun run(session: DbSession): Any? {
        val sectionName = first as String
        val query = second as TracedQuery
        try {
            // android.os.Trace rejects section names longer than 127 characters, so the captured
            // name must stay within that limit.
            Trace.beginSection(sectionName)
            return query.delegate.run(session)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Builds one track candidate per format in the group. Case 23 builds video candidates marked
     * as fitting or not fitting the viewport, and the default case builds text candidates tagged
     * with the captured language.
     */
    override fun create(rendererIndex: Int, group: MediaTrackGroup, support: IntArray): ImmutableList<Any> {
        when (task_ID) {
            23 -> {
                val parameters = first as SelectorParameters
                // The captured array is indexed by renderer, while the support argument is indexed
                // by track within the group.
                val mixedSupport = (second as IntArray)[rendererIndex]
                val viewportWidth = parameters.viewportWidth
                val viewportHeight = parameters.viewportHeight
                val orientationMayChange = parameters.viewportOrientationMayChange
                // Ends as the pixel count of the smallest format that still nearly fills the
                // viewport, or Int.MAX_VALUE when there is no bound.
                var maxPixels: Int
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    for (index in 0 until group.length) {
                        val format = group.formats[index]
                        val width = format.s
                        val height = format.t
                        // Formats with unknown or zero size do not take part in choosing the
                        // limit.
                        if (width > 0 && height > 0) {
                            val fitHeight: Int
                            val fitWidth: Int
                            // When orientation may change and the track's landscape/portrait shape
                            // differs from the viewport's, the viewport sides are swapped before
                            // fitting. For example, a 1080x1920 track in a 1920x1080 viewport is
                            // fitted to 1080 wide by 1920 high.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                fitHeight = viewportWidth
                                fitWidth = viewportHeight
                            } else {
                                fitWidth = viewportWidth
                                fitHeight = viewportHeight
                            }
                            // Compares the two cross-products to see which side limits the fit.
                            // The other side is then scaled with a rounded-up division, which
                            // keeps the aspect ratio.
                            val scaledWidth = width * fitHeight
                            val scaledHeight = height * fitWidth
                            // For a 1920x1080 viewport and a 1920x1080 track, both products are
                            // 2073600, so the point is (1920, ceil(2073600/1920) = 1080). For a
                            // 1280x720 track, the point is also (1920, 1080).
                            val point: Point = if (scaledWidth >= scaledHeight) {
                                Point(fitWidth, MediaMath.ceilDivide(scaledHeight, width))
                            } else {
                                Point(MediaMath.ceilDivide(scaledWidth, height), fitHeight)
                            }
                            val currentWidth = format.s
                            val pixelCount = currentWidth * height
                            // Allow tracks slightly smaller than the viewport-fitted size
                            if (currentWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt()
                                && pixelCount < maxPixels) {
                                maxPixels = pixelCount
                            }
                        }
                    }
                } else {
                    // An unbounded viewport side means no limit. If no format passes the check
                    // above, maxPixels also stays Int.MAX_VALUE, and every track counts as within
                    // bounds.
                    maxPixels = Int.MAX_VALUE
                }
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until group.length) {
                    val format = group.formats[index]
                    val width = format.s
                    // A format with either dimension unknown (-1) gets a pixel count of -1.
                    val pixelCount: Int = if (width != -1 && format.t != -1) {
                        width * format.t
                    } else {
                        -1
                    }
                    // && binds tighter than ||, so the test reads: no limit, or (known size and at
                    // most the limit). A format of unknown size is out of bounds whenever a limit
                    // exists.
                    val withinBounds = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    builder.add(VideoTrackCandidate(rendererIndex, group, index, parameters, support[index],
                        mixedSupport, withinBounds))
                }
                return builder.build()
            }
            else -> {
                // Text tracks need no size check; every format in the group becomes a candidate
                // with the captured preferred language.
                val parameters = first as SelectorParameters
                val language = second as String?
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until group.length) {
                    builder.add(TextTrackCandidate(rendererIndex, group, index, parameters, support[index], language))
                }
                return builder.build()
            }
        }
    }

    /**
     * Installs a BoundHandler on the client, but only when the binding has a descriptor; otherwise
     * the client is left untouched. Modes 0 and 2 share the primary slot, and any mode outside 0–3
     * changes no handler.
     */
    override fun invoke(o: Any?) {
        val binding = first as ClientBinding
        val spec = second as BindingSpec
        val client = o as RemoteClientImpl
        val descriptor = binding.descriptor
        if (descriptor != null) {
            val target = spec.target as ServiceTarget
            val id = spec.id
            val keyBuilder = client.keyBuilder
            val config = binding.config
            // The key is built from the binding's config and descriptor by the client's own key
            // builder, so handlers for the same config and descriptor get the same key.
            val key: String = keyBuilder.buildKey(config, descriptor)
            val handler = BoundHandler(target, id, key, 3)
            when (spec.mode) {
                0, 2 -> client.primaryHandler = handler
                1 -> client.secondaryHandler = handler
                3 -> client.tertiaryHandler = handler
            }
        }
    }

    /**
     * Forwards each item to two listeners in order. If the first one throws, the second is not
     * called.
     */
    override fun onItem(item: ChainItem) {
        val firstListener = first as ChainListener
        val secondListener = second as ChainListener
        firstListener.onItem(item)
        secondListener.onItem(item)
    }

    /**
     * Observer callback: each new state value is applied to the captured DataTab and its
     * RecyclerView.
     */
    override fun onChanged(value: Any?) {
        DataTab.updateState(first as DataTab, second as RecyclerView, value as DataTabState)
    }

    /**
     * Both branches use an AtomicBoolean so that repeated clicks, or a click racing another path
     * that sets the same flag, act only once.
     */
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        when (task_ID) {
            5 -> {
                val handled = first as AtomicBoolean
                val action = second as Runnable?
                if (handled.compareAndSet(false, true)) {
                    sweetAlertDialog.dismissWithAnimation()
                    action?.run()
                    return
                }
                return
            }
            else -> {
                val callback = first as ResultCallback
                val handled = second as AtomicBoolean
                // In the default case, the dialog is dismissed on every click, but "confirm"
                // reaches the callback only if the flag was still false.
                sweetAlertDialog.dismissWithAnimation()
                if (handled.compareAndSet(false, true)) {
                    callback.onDialogAction("confirm")
                }
            }
        }
    }

    /**
     * Case 3 applies fetched remote config. Case 4 finishes a sign-in token request. Any other ID
     * forwards the captured Intent to the captured object.
     */
    override fun onComplete(task: Task<Any?>) {
        when (task_ID) {
            3 -> {
                val analyticsService: AnalyticsService = first as AnalyticsService
                val context: Context = second as Context
                // Values are copied into static fields only on success. On failure, the fields
                // keep whatever they held, and the ready broadcast below is still sent.
                if (task.isSuccessful) {
                    // FirebaseRemoteConfig.getString answers "" when neither an activated value nor
                    // a default exists.
                    val promotionId: String = analyticsService.remoteConfig.getString("us_weekly_plan_promotion_id")
                    SubscriptionPlan.usWeeklyPlanPromotionId = promotionId
                    SubscriptionPlan.willRegisterA2p = analyticsService.remoteConfig.getBoolean("will_register_a2p")
                    SubscriptionPlan.enableTollfreeTextChannel =
                        analyticsService.remoteConfig.getBoolean("enable_tollfree_text_channel")
                    SubscriptionPlan.enableLowerAddonVerifyCodePriceControl1 =
                        analyticsService.remoteConfig.getBoolean("enable_lower_addon_verify_code_price_control_1")
                    SubscriptionPlan.enableLowerAddonVerifyCodePriceControl2 =
                        analyticsService.remoteConfig.getBoolean("enable_lower_addon_verify_code_price_control_2")
                    SubscriptionPlan.enableLowerAddonVerifyCodePriceControl3 =
                        analyticsService.remoteConfig.getBoolean("enable_lower_addon_verify_code_price_control_3")
                    SubscriptionPlan.enableVerifyCodeVariant =
                        analyticsService.remoteConfig.getBoolean("enable_verify_code_variant")
                    AnalyticsService.enableBusinessInfo = analyticsService.remoteConfig.getBoolean("enable_business_info")
                    AnalyticsService.getInstance().setUserProperty("enable_business_info",
                        AnalyticsService.enableBusinessInfo.toString())
                    SubscriptionPlan.showsGbWeeklyPromotion =
                        analyticsService.remoteConfig.getBoolean("shows_gb_weekly_promotion")
                    AnalyticsService.getInstance().setUserProperty("shows_gb_week_promotion",
                        SubscriptionPlan.showsGbWeeklyPromotion.toString())
                    AnalyticsService.enableJoinUsDialog = analyticsService.remoteConfig.getBoolean("enable_join_us_dialog")
                    AnalyticsService.getInstance().setUserProperty("enable_join_us_dialog",
                        AnalyticsService.enableJoinUsDialog.toString())
                    AnalyticsService.showWhatsappOptions = analyticsService.remoteConfig.getBoolean("show_whatsapp_options")
                    AnalyticsService.getInstance().setUserProperty("show_whatsapp_options",
                        AnalyticsService.showWhatsappOptions.toString())
                    // This user property is always set to "true", whatever the remote config
                    // holds.
                    AnalyticsService.getInstance().setUserProperty("enable_new_purchase_flow", true.toString())
                    AnalyticsService.enableExtraCreditsVariant =
                        analyticsService.remoteConfig.getBoolean("enable_extra_credits_variant")
                    val analytics: AnalyticsService = AnalyticsService.getInstance()
                    val getRemoteConfig: AnalyticsEvent = AnalyticsEvent.getRemoteConfig
                    val logMessage: String =
                        "Get remote config enable_extra_credits_variant:" + AnalyticsService.enableExtraCreditsVariant
                    val component: AnalyticsComponent = AnalyticsComponent.GENERAL
                    analytics.logEventWithLabel(component, getRemoteConfig, logMessage)
                    AnalyticsService.getInstance().setUserProperty("extra_credits_var",
                        AnalyticsService.enableExtraCreditsVariant.toString())
                    AnalyticsService.enableExtraPointsVariant =
                        analyticsService.remoteConfig.getBoolean("enable_extra_points_variant")
                    AnalyticsService.getInstance().logEventWithLabel(component, getRemoteConfig,
                        "Get remote config enable_extra_points_variant:" + AnalyticsService.enableExtraPointsVariant)
                    AnalyticsService.getInstance().setUserProperty("enable_extra_points_variant",
                        AnalyticsService.enableExtraPointsVariant.toString())
                    AnalyticsService.cancelPurchaseFlowVariant =
                        analyticsService.remoteConfig.getBoolean("cancel_purchase_flow_variant")
                    AnalyticsService.getInstance().setUserProperty("cancel_purchase_flow_variant",
                        AnalyticsService.cancelPurchaseFlowVariant.toString())
                    AnalyticsService.enableVerifyCodeVariant =
                        analyticsService.remoteConfig.getBoolean("enable_verify_code_variant")
                    AnalyticsService.getInstance().setUserProperty("verify_code_var",
                        AnalyticsService.enableVerifyCodeVariant.toString())
                    AnalyticsService.enableEsimUseCaseVariant =
                        analyticsService.remoteConfig.getBoolean("enable_esim_use_case_variant")
                    AnalyticsService.getInstance().setUserProperty("esim_use_case_var",
                        AnalyticsService.enableEsimUseCaseVariant.toString())
                    AnalyticsService.enableReturningUserPaywall =
                        analyticsService.remoteConfig.getBoolean("enable_returning_user_paywall")
                    // The fetched markers are set right after their values are read, only on the
                    // success path, so code checking them can tell fetched values apart from
                    // defaults.
                    AnalyticsService.returningUserPaywallFetched = true
                    AnalyticsService.getInstance().logEventWithLabel(component, getRemoteConfig,
                        "Get remote config enable_returning_user_paywall:" + AnalyticsService.enableReturningUserPaywall)
                    AnalyticsService.getInstance().setUserProperty("ret_user_paywall",
                        AnalyticsService.enableReturningUserPaywall.toString())
                    LocalStore.refresh()
                    AnalyticsService.enableReturningHardPaywall =
                        analyticsService.remoteConfig.getBoolean("enable_returning_hard_paywall")
                    AnalyticsService.returningHardPaywallFetched = true
                    AnalyticsService.getInstance().logEventWithLabel(component, getRemoteConfig,
                        "Get remote config enable_returning_hard_paywall:" + AnalyticsService.enableReturningHardPaywall)
                    AnalyticsService.getInstance().setUserProperty("ret_hard_paywall",
                        AnalyticsService.enableReturningHardPaywall.toString())
                    LocalStore.refresh()
                    // LocalStore is refreshed after each paywall flag, then persisted, and only
                    // then is its pending flag cleared.
                    LocalStore.persist()
                    LocalStore.setPending(false)
                    AnalyticsService.enableVerificationChannels =
                        analyticsService.remoteConfig.getBoolean("enable_verification_channels")
                    AnalyticsService.verificationChannelsFetched = true
                    // This value is also written to the AppleAuthManager prefs, so it survives beyond the static
                    // field.
                    AppleAuthManager.getPrefsInstance().putBoolean("vrfy_ch_enabled", AnalyticsService.enableVerificationChannels)
                    AnalyticsService.getInstance().setUserProperty("vrfy_ch_enabled",
                        AnalyticsService.enableVerificationChannels.toString())
                    AnalyticsService.enableSecondNumberVariant =
                        analyticsService.remoteConfig.getBoolean("enable_second_number_variant")
                    AnalyticsService.getInstance().setUserProperty("second_num_var",
                        AnalyticsService.enableSecondNumberVariant.toString())
                    // The device country comes from the first locale of the current configuration.
                    val locale: Locale = context.resources.configuration.locales.get(0)
                    AnalyticsService.getInstance().setUserProperty("device_country", locale.country)
                }
                // Sent after both success and failure, so receivers learn that the fetch finished,
                // not that it succeeded.
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("ACTION_ANALYTICS_READY"))
            }
            4 -> {
                val signInWithAppleManager: AppleAuthManager = first as AppleAuthManager
                val idToken: String? = second as String?
                if (task.isSuccessful && task.result != null) {
                    val token: String? = (task.result as TokenResult).token
                    // The stored helper is cleared before it is called, so a later completion
                    // cannot deliver to the same helper twice.
                    val callback = signInWithAppleManager.helper as AuthCallback?
                    signInWithAppleManager.helper = null
                    if (callback != null) {
                        // The callback gets both tokens only when the captured id token and the
                        // returned token are both non-empty. Otherwise onCount(4) is called.
                        if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(token)) {
                            AnalyticsService.getInstance().logEventWithLabel(AnalyticsComponent.SIGN_IN, AnalyticsEvent.userAction,
                                "apple_auth|event=oauth_succeeded|unified=true")
                            callback.onEvent(idToken, token)
                        } else {
                            callback.onCount(4)
                        }
                    }
                } else {
                    // A failed task, or one with a null result, is logged, reported as an error,
                    // and signalled to the manager with notifyOAuthFailed(4).
                    AnalyticsService.log("AppleAuthManager:getIdToken failed " + task.exception)
                    AnalyticsService.getInstance().reportError(task.exception)
                    signInWithAppleManager.notifyOAuthFailed(4)
                }
            }
            else -> {
                (first as com.google.firebase.messaging.g_2).a(second as Intent)
            }
        }
    }

    /**
     * Reports failures to the billing manager and caches the returned product details. The second
     * captured value is passed to each failure report as its first argument.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
        val manager = first as GooglePlayBillingManager
        val callback = second as String?
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            manager.reportProductDetailsFailure(callback,
                "billingResult:" + billingResult.responseCode)
            return
        }
        val list: List<ProductDetails>? = queryProductDetailsResult.productDetailsList
        val unfetchedProductList: List<UnfetchedProduct>? = queryProductDetailsResult.unfetchedProductList
        // Unfetched products take precedence: when they exist, the empty-list message is not
        // reported, even if the list is also empty.
        if (unfetchedProductList != null && unfetchedProductList.isNotEmpty()) {
            manager.reportProductDetailsFailure(callback, "unfetched_products")
        } else if (list == null || list.isEmpty()) {
            manager.reportProductDetailsFailure(callback, "productDetailsList is empty.")
        }
        // Runs even after a failure was reported above, so any details that did come back are
        // still cached. The cache is keyed by productId, and a repeated id overwrites the earlier
        // entry.
        if (list != null) {
            for (productDetails in list) {
                manager.productDetailsCache[productDetails.productId] = productDetails
            }
        }
    }

    /**
     * Removes the captured key from the map under the object's lock, so the removal does not
     * interleave with other code that locks the same object. The task is returned unchanged, so
     * the continuation passes its result through.
     */
    override fun then(task: Task<Any?>): Any? {
        val deduplicator = first as com.google.firebase.messaging.h_2
        val key = second as String?
        synchronized(deduplicator) {
            (deduplicator.b as MutableMap<Any?, Any?>).remove(key)
            return task
        }
    }

    /**
     * The result must be a non-null Boolean. False reports a failed refresh to the target and
     * skips the action, while true reports success and then runs the action, which must be
     * non-null on this path.
     */
    override fun onComplete(result: Any?) {
        val target = first as InboxRefreshTarget?
        val action = second as Runnable?
        if (!(result as Boolean)) {
            if (target != null) {
                (target as InboxTabNew).onRefreshFailed()
            }
            return
        }
        if (target != null) {
            (target as InboxTabNew).onRefreshSucceeded()
        }
        action!!.run()
    }
}
