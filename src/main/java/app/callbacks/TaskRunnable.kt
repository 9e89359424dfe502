/*
 * Bundles up to five captured objects with an integer selector so that one Runnable type can carry
 * many different deferred jobs, and run dispatches on that selector. Each constructor stores its
 * arguments into the arg1 to arg5 slots in its own fixed order and either sets the selector or
 * accepts it from the caller. The matching branch of run casts the slots back to the types it
 * expects, so a constructor and its branch must agree on where each object sits. The branches
 * cover call gating and upsell dialogs, permission requests, paywall routing after a server
 * response, billing product queries through a runtime proxy, a key download that signals a waiting
 * thread, audio track release with a shared counter, and a message store write that reports back
 * on a handler. Every branch leaves run after a single pass.
 */
package app.callbacks

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import audio.AudioOutput
import audio.AudioOutputListener
import audio.TrackSettings
import app.billing.BillingClientWrapper
import billing.BillingInvocationHandler
import billing.BillingReflection
import app.billing.CompletionHandler
import app.billing.ProductType
import com.applovin.impl.a9_2
import com.applovin.impl.l6_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.ironsource.e5_2
import com.ironsource.le_2
import com.ironsource.rb_2
import com.ironsource.re_2
import com.ironsource.te_2
import com.ironsource.ze_2
import com.pelrenor.app.db.ComposePermissionHandler
import com.pelrenor.app.db.PermissionGrantHandler
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew
import com.pelrenor.app.feature_verify_code.GetVerificationNumberOfferActivity
import com.pelrenor.app.models.GooglePlayBillingManager
import com.pelrenor.app.models.ContactEntry
import com.pelrenor.app.models.Country
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.models.InternationalNumberInfo
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.views.AccountInfo
import com.pelrenor.app.views.AccountInfoCallback
import com.pelrenor.app.views.AccountInfoNew
import com.pelrenor.app.views.AccountInfoNewCallback
import com.pelrenor.app.views.IAPActivity
import com.tapjoy.sdk.R
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import compat.PermissionCompat
import controller.FlowController
import androidx.room.RoomDatabase
import com.pelrenor.app.db.MultiRoleInsertionAdapter
import app.tasks7.ContactLookup as DialogHelper
import dispatch.DispatchRunnable
import app.navigation.IntentCallback
import interfaces.ResultCallback
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import java.util.function.BiConsumer
import kotlin.text.Charsets
import app.extrapoints.ListCallback
import org.json.JSONObject
import permission.PermissionHelper
import permission.PermissionRequest
import app.verification.channels.ChannelMessageRepository as AppRepository
import runnables.CallbackRunnable
import safety.CrashGuard
import security.OpenIdKeyLoader
import sync.Gate

/**
 * Runnable that carries up to five captured values and runs one of several
 * deferred callbacks, selected by [taskId].
 */
public final class TaskRunnable : Runnable {

    /**
     * Selects the branch of run. Values 0 to 20 each have their own branch, and any other value
     * falls through to the final message-store branch.
     */
    @JvmField val taskId : Int
    /**
     * The five slots hold whatever the chosen constructor placed there, and the slot each object
     * lands in differs per constructor. Each branch reads the slots by position, so pairing a
     * selector with a constructor that fills the slots differently makes that branch's casts fail.
     */
    @JvmField val arg1 : Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?
    @JvmField val arg5: Any?

    constructor(activity : Activity, activityResult : Intent, launchActivity : IntentCallback?, pDialog : ProgressDialog, response: ApiResult){
        // Fixed to branch 5, the paywall routing step. Here the slots follow parameter order, with
        // the launch Intent in arg2 and the server result in arg5.
        this.taskId = 5
        this.arg1 = activity
        this.arg2 = activityResult
        this.arg3 = launchActivity
        this.arg4 = pDialog
        this.arg5 = response
    }

    constructor(activity: Activity, permissions : Array<out String>, operation : Array<out String>, callback : ResultCallback, smsComposeNumber : String){
        // Fixed to branch 4. The number goes to arg2 and the two arrays to arg3 and arg5 rather
        // than in parameter order, matching how branch 4 reads them back.
        this.taskId = 4
        this.arg1 = activity
        this.arg3 = permissions
        this.arg5 = operation
        this.arg4 = callback
        this.arg2 = smsComposeNumber
    }

    constructor(pDialog: ProgressDialog, activity: Activity, currentDevice : UserInfo, newNumber: MobileNumber, operation: String){
        // Fixed to branch 1. currentDevice lands in arg5 and newNumber in arg4, and branch 1 reads
        // them back from those slots.
        this.taskId = 1
        this.arg3 = pDialog
        this.arg1 = activity
        this.arg5 = currentDevice
        this.arg4 = newNumber
        this.arg2 = operation
    }

    constructor(
        fragment: Fragment,
        permissions: Array<out String>,
        activity: FragmentActivity,
        filterPermissions: Array<out String>,
        callback: ResultCallback
    ) {
        // Fixed to branch 3. The Fragment goes to arg2 and the FragmentActivity to arg1, because
        // branch 3 sends the permission request through the fragment but hands the activity to the
        // grant handler.
        this.taskId = 3
        this.arg2 = fragment
        this.arg3 = permissions
        this.arg1 = activity
        this.arg5 = filterPermissions
        this.arg4 = callback
    }

    constructor(
        pDialog: LoadingLogoDialog,
        number: String,
        activity: Activity,
        room: ContactEntry?,
        analytics: AnalyticsComponent
    ) {
        // Fixed to branch 2. The LoadingLogoDialog is kept in arg3, and branch 2 reads it back as
        // a Dialog in order to dismiss it.
        this.taskId = 2
        this.arg3 = pDialog
        this.arg2 = number
        this.arg1 = activity
        this.arg5 = room
        this.arg4 = analytics
    }

    constructor(
        interstitialAd: l6_2,
        unitAdId: String,
        adFormat: com.applovin.impl.c3_2,
        activity: Activity,
        maxAdListener: MaxAdFormat
    ) {
        // Fixed to branch 8. The slots are arranged so that branch 8 passes interstitialAd,
        // unitAdId, adFormat, activity and maxAdListener to its static call in exactly this
        // parameter order.
        this.taskId = 8
        this.arg3 = interstitialAd
        this.arg2 = unitAdId
        this.arg5 = adFormat
        this.arg1 = activity
        this.arg4 = maxAdListener
    }

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Activity, taskId: Int) {
        // The first four values move to arg2, arg3, arg5 and arg4, and the activity moves to arg1.
        // Branches 9 and 10 read arg2, arg3, arg5, arg4, arg1, so they pass the arguments on in
        // the order they were given. Because the last parameter is typed Activity, Kotlin prefers
        // this overload over the all-Any one when the fifth argument is statically an Activity.
        this.taskId = taskId
        this.arg2 = arg1
        this.arg3 = arg2
        this.arg5 = arg3
        this.arg4 = arg4
        this.arg1 = arg5
    }

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, taskId: Int) {
        // Keeps the first three values in place and swaps the last two into arg5 and arg4.
        // Branches 7, 11, 12 and 13 read arg1, arg2, arg3, arg5, arg4, which restores the original
        // order.
        this.taskId = taskId
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg5 = arg4
        this.arg4 = arg5
    }

    constructor(arg1: Any?, arg2: Any?, arg3: String, arg4: String, arg5: Any?, taskId: Int) {
        // The two String values go to arg2 and arg3, the second value to arg5 and the fifth to
        // arg4. When the middle arguments are statically Strings, Kotlin picks this overload over
        // the all-Any one, so callers must know which slot layout they get.
        this.taskId = taskId
        this.arg1 = arg1
        this.arg5 = arg2
        this.arg2 = arg3
        this.arg3 = arg4
        this.arg4 = arg5
    }

    constructor(
        url: URL,
        result: kotlin.jvm.internal.Ref.ObjectRef<*>,
        keyid: String,
        lock: ReentrantLock,
        condition: Condition
    ) {
        // Fixed to branch 17. A caller that keeps the same result, lock and condition references
        // can wait on the condition and then read result.element.
        this.taskId = 17
        this.arg1 = url
        this.arg3 = result
        this.arg2 = keyid
        this.arg5 = lock
        this.arg4 = condition
    }

    constructor(
        controller: FlowController,
        activity: Activity,
        onCreate: Runnable,
        onResume: Runnable,
        onPause: Runnable
    ) {
        // Fixed to branch 19. The three Runnables go to arg3, arg5 and arg4, and branch 19 reads
        // them back as onCreate, onResume and onPause.
        this.taskId = 19
        this.arg2 = controller
        this.arg1 = activity
        this.arg3 = onCreate
        this.arg5 = onResume
        this.arg4 = onPause
    }

    /**
     * Each branch ends with break@callbacks or, in branch 3 when a request is sent, with a return,
     * so the while loop body runs exactly once. The shared locals above are used as follows:
     * activity by branches 0, 1, 2, 4 and 5, number by branch 0, and responseObj by branch 5.
     */
    override fun run(){
        var responseObj : JSONObject? = null
        var number: MobileNumber? = null
        var activity : Activity? = null
        callbacks@ while(true)
        when(taskId){
            0->{
                // Branch 0 turns a number lookup response into at most one MobileNumber and hands
                // it to the BiConsumer together with number_pool. Nothing happens, not even the
                // consumer call, if the activity is no longer usable.
                activity = arg1 as Activity
                val operation = arg2 as String?
                val number_pool = arg3 as String?
                val response = arg5 as ApiResult
                val update_mobile_number = arg4 as BiConsumer<MobileNumber?, String?>
                if (!AppUtils.isActivityInvalid(activity)) {
                    val responseJson = response.json
                    if (responseJson != null) {
                        // The first entry of phone_numbers wins, and random_number is tried only
                        // when that array is missing or empty. For example,
                        // {"phone_numbers":[],"random_number":"X"} yields MobileNumber("X"). A
                        // first entry whose number is empty leaves number null, and random_number
                        // is then not consulted.
                        val numbersArray = responseJson.optJSONArray("phone_numbers")
                        if (numbersArray != null && numbersArray.length() != 0) {
                            numbersArray.optJSONObject(0)?.let { pn ->
                                val pnNumber = pn.optString("number")
                                if (!pnNumber.isEmpty()) {
                                    // optString returns an empty string for a missing key, so the
                                    // readable form is used only when the server sent a non-empty
                                    // one.
                                    val pnReadable = pn.optString("readable")
                                    number = if (pnReadable.isEmpty()) {
                                        MobileNumber(pnNumber)
                                    } else {
                                        MobileNumber(pnNumber, pnReadable)
                                    }
                                }
                            }
                        } else {
                            val randomNumber = responseJson.optString("random_number")
                            if (!randomNumber.isEmpty()) {
                                number = MobileNumber(randomNumber)
                            }
                        }
                    }
                    // Falls back to an empty string so that the log line still carries a
                    // match_level field when there is no JSON body.
                    val gmnLevel = if (response.json == null) "" else {
                        response.json.optString("match_level")
                    }
                    // The non-null assertion on number is needed because number is a local var
                    // reassigned inside the let lambda, which stops Kotlin from smart-casting it
                    // after the null check.
                    AnalyticsLogger.log(
                        "win_back get_mobile_numbers kind=" + com.google.android.gms.internal.ads.a_2.D(response.type) +
                                " reference=" + operation +
                                " match_level=" + gmnLevel +
                                " first=" + (if (number != null) number!!.number else "")
                    )
                    // Called even when the response had no JSON or no usable number, in which case
                    // the consumer receives null for the number.
                    update_mobile_number.accept(number, number_pool)
                }
                break@callbacks
            }
            1->{
                // Branch 1 dismisses the progress dialog first, so the dialog closes even when the
                // activity is gone. Only a live activity gets the temporary second number saved
                // and the plan screen opened.
                val pDialog: ProgressDialog? = arg3 as ProgressDialog?
                activity = arg1 as Activity
                val currentDevice: UserInfo = arg5 as UserInfo
                val newNumber: MobileNumber = arg4 as MobileNumber
                val operation: String? = arg2 as String?
                DialogHelper.dismissSafely(pDialog)
                if (!AppUtils.isActivityInvalid(activity)) {
                    UserInfo.setTempSecondNumber(newNumber.number)
                    Navigator.openGetPlan(activity, operation, newNumber)
                }
                break@callbacks
            }
            2->{
                // Branch 2 decides whether a dialed number may be called now, must be met with an
                // upsell dialog, or must wait for credit.
                val pDialog: Dialog? = arg3 as Dialog?
                val number: String = arg2 as String
                activity = arg1 as Activity
                val room: ContactEntry? = arg5 as ContactEntry?
                val analytics = arg4 as AnalyticsComponent?
                DialogHelper.dismissSafely(pDialog)
                if (!AppUtils.isActivityInvalid(activity)) {
                    val h1 = UserInfo.instance
                    // With a positive balance, exempt numbers are called directly. On the free
                    // plan only calling code 1 is called directly. On a paid plan the call goes
                    // through only when the dialed number shares its calling code with the user's
                    // second number. Anything else falls to the upsell dialog below. For example,
                    // a free-plan user dialing a number whose calling code is 44 gets the dialog.
                    if (UserInfo.getAccountBalance() > 0.0) {
                        if (NumberFilters.isExempt(number)) {
                            Navigator.startCall(activity, number)
                            break@callbacks
                        } else {
                            if (h1.isFreePlan()) {
                                val callerCountryCode = PhoneNumberUtils.getCallingCode(number)
                                if (callerCountryCode == 1){
                                    Navigator.startCall(activity, number)
                                    break@callbacks
                                }
                            } else {
                                // Only calling codes are compared, not full regions, so any number
                                // that shares the second line's calling code is allowed.
                                val secondLineCountry = UserInfo.getSecondNumber()
                                val callerCountryCode = PhoneNumberUtils.getCallingCode(number)
                                val secondCountryCode =
                                    PhoneNumberUtils.getCallingCode(secondLineCountry)
                                if (callerCountryCode == secondCountryCode) {
                                    Navigator.startCall(activity, number)
                                    break@callbacks
                                }
                            }
                            if (h1.isFreePlan() || UserInfo.getAccountBalance() > 0.0) {
                                // The blocked precheck is logged with the reason
                                // international_not_allowed before the dialog is built.
                                Navigator.logCallPrecheckBlocked(analytics, "international_not_allowed", null, null)
                                val cacellabel = activity.getString(R.string.cancel)
                                // destCountryCode feeds both the country name in the free-plan
                                // message and DialogChoiceListener, so the dialog text and its
                                // action refer to the same region.
                                var destCountryCode = "GB"
                                val upsellActionType = "confirm"
                                val ok_label: String
                                val message_label: String
                                val title_label: String
                                val callerCountryCode = PhoneNumberUtils.getCallingCode(number)
                                val countryCode2 = PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(callerCountryCode)
                                val numbers =
                                    InternationalNumberInfo.getNumberTypes(
                                        Country(
                                            countryCode2
                                        )
                                    )
                                run {
                                    // return@run leaves only this run block. The break stops at
                                    // the first capable number type, so later types are not
                                    // checked.
                                    if (numbers.size == 0) return@run
                                    for (ty in numbers) {
                                        val info: InternationalNumberInfo =
                                            InternationalNumberInfo(countryCode2, ty as MobileNumber.Type)
                                        // Fall back to "GB" unless the destination country supports calls
                                        if (info.hasCapability("call") || info.hasCapability("international_call")) {
                                            destCountryCode = countryCode2
                                            break
                                        }
                                    }
                                }
                                // Free-plan users get a buy-now prompt that names
                                // destCountryCode's country as the locale's display name. Paid
                                // users instead get a prompt to add credits that quotes the dialed
                                // number.
                                if (UserInfo.instance.isFreePlan()) {
                                    val country = Country(destCountryCode)
                                    title_label =
                                        activity.getString(com.pelrenor.app.R.string.free_user_make_foreign_call_failed_title)
                                    message_label = activity.getString(
                                        com.pelrenor.app.R.string.free_user_make_foreign_call_failed_message,
                                        country.locale.getDisplayCountry()
                                    )
                                    ok_label = activity.getString(com.pelrenor.app.R.string.buy_now)
                                } else {
                                    title_label =
                                        activity.getString(com.pelrenor.app.R.string.international_service_stopped_title)
                                    message_label = activity.getString(
                                        com.pelrenor.app.R.string.international_service_stopped_content,
                                        number
                                    )
                                    ok_label =
                                        activity.getString(com.pelrenor.app.R.string.let_me_add_more_credits)
                                }
                                // The dialog carries the confirm tag and an empty second tag, and
                                // DialogChoiceListener receives destCountryCode and 0 to handle
                                // the button choice.
                                AppDialogs.showTwoButtonDialogWithTags(
                                    activity,
                                    title_label,
                                    message_label,
                                    ok_label,
                                    cacellabel,
                                    upsellActionType,
                                    "",
                                    DialogChoiceListener(activity, destCountryCode, 0)
                                )
                                break@callbacks
                            }
                            Navigator.startCall(activity, number)
                            break@callbacks
                        }
                    }
                    // Reached when the balance is not positive. It may trigger an account refresh
                    // before the insufficient-credits dialog.
                    val now = System.currentTimeMillis()
                    val gElapsed =
                        now - Navigator.lastAccountRefreshMillis
                    // Refresh the account at most once every 15 minutes
                    if (gElapsed >= 15 * 60 * 1000) {
                        // lastAccountRefreshMillis is held on Navigator, so the limit is shared by
                        // every call attempt. The limit is 900000 ms: if the last refresh was
                        // 600000 ms ago, nothing is sent, and once 900000 ms have passed a refresh
                        // is sent and the timestamp is reset to now.
                        Navigator.lastAccountRefreshMillis = now
                        ServerSideApi.refreshUserInfo(activity, androidx.appcompat.widget.a_2(8), true)
                    }
                }
                Navigator.showInsufficientCreditsDialog(activity, PendingCallAction(number, activity, room, analytics, 0), analytics)
                break@callbacks
            }
            3-> {
                // Branch 3 checks each permission against the host fragment's activity. A
                // checkPermission result of 0 is PackageManager.PERMISSION_GRANTED, so granted
                // entries are skipped.
                val host = arg2 as Fragment
                val permissions = arg3 as Array<String>
                val fa = arg1 as Activity
                val filterPermissions = arg5 as Array<String>?
                val cb = arg4 as ResultCallback?
                val cbHelper = PermissionGrantHandler(
                    fa,
                    filterPermissions,
                    permissions,
                    cb,
                    1
                )
                val permissionsToRequest = emptyList<String>().toMutableList()
                val activity =
                    host.activity
                run {
                    var i = 0
                    // At the first permission that is not granted, the whole permissions array,
                    // not only the missing entries, is requested through the fragment under a new
                    // PermissionRequest. run then returns without calling onAllGranted. For
                    // example, with [A granted, B denied], A is skipped at i=0 and both are
                    // requested at i=1.
                    while (i < permissions.size) {
                        if (PermissionCompat.checkPermission(
                                activity,
                                permissions[i]
                            ) == 0
                        ) {
                            i++
                            continue
                        }
                        permissionsToRequest.addAll(permissions.toMutableList())
                        val h = PermissionRequest(cbHelper)
                        // The request is added to the shared pendingRequests list before the
                        // system request is made, so a handler is registered under h.requestCode.
                        PermissionHelper.pendingRequests.add(h)
                        host.requestPermissions(
                            permissions,
                            h.requestCode
                        )
                        return
                    }
                }
                // Reached only when every permission is already granted, which includes an empty
                // array, so the handler is told at once without any system prompt.
                cbHelper.onAllGranted()
                break@callbacks
            }
            4->{
                // Branch 4 hands the whole permission flow to PermissionHelper, using a
                // ComposePermissionHandler built from the same five values.
                activity = arg1 as Activity
                val permissions = arg3 as Array<String?>?
                val operation = arg5 as Array<String?>?
                val callback = arg4 as ResultCallback?
                val smsComposeNumber = arg2 as String?
                val deviceIsASubscriber = ComposePermissionHandler(activity, operation, permissions, callback, smsComposeNumber)
                PermissionHelper.request(activity, permissions, deviceIsASubscriber)
                break@callbacks
            }
            5->{
                // Branch 5 routes the user to a paywall screen after a prior-device lookup.
                // Whatever the response, the checking flag is cleared and the dialog dismissed
                // before anything else.
                activity = arg1 as Activity
                var activityResult: Intent = arg2 as Intent
                val launchActivity: IntentCallback? = arg3 as IntentCallback?
                val pDialog: ProgressDialog? = arg4 as ProgressDialog?
                val response: ApiResult = arg5 as ApiResult
                var activityIntent: Intent? = null
                ContactUtils.isCheckingPriorDevice = false
                DialogHelper.dismissSafely(pDialog)
                // Validity is captured here but acted on only at the end, so the subscription
                // values are still saved and the paywall event still logged for a finished
                // activity.
                val isActivityInvalid = AppUtils.isActivityInvalid(activity)
                // Only a type 1 response that carries JSON is inspected. Any other response logs
                // multi_select and launches the original intent unchanged.
                if (response.type == 1) {
                    responseObj = response.json
                }
                if ((response.type == 1) && responseObj != null){
                    val hadSecondNumber = responseObj.optBoolean("had_second_number")
                    val hadVerifyCode = responseObj.optBoolean("had_verify_code")
                    val productId = responseObj.optString("product_id")
                    val subscriptionStatus = responseObj.optString("subscription_status")
                    UserInfo.instance.apply {
                        // The four values are written through AppleAuthManager under device_sub_*
                        // keys every time this branch sees a type 1 JSON response. optBoolean and
                        // optString give false and an empty string for missing keys.
                        AppleAuthManager.getInstance().putBoolean(
                            "device_sub_had_second_number",
                            hadSecondNumber,
                        )
                        AppleAuthManager.getInstance().putBoolean(
                            "device_sub_had_verify_code",
                            hadVerifyCode,
                        )
                        AppleAuthManager.getInstance().putString("device_sub_product_id", productId)
                        AppleAuthManager.getInstance().putString("device_sub_status", subscriptionStatus)
                    }
                    // Neither flag gives 1. Status expired_held or recycled gives 2 with a second
                    // number and 4 otherwise. Status resold or expired gives 3 with a second
                    // number and 4 otherwise. Any other status gives 1. For example, only
                    // hadVerifyCode with status expired gives 4.
                    val subType = if (hadSecondNumber || hadVerifyCode) {
                        when (subscriptionStatus) {
                            "expired_held", "recycled" -> {
                                if (hadSecondNumber) 2 else 4
                            }
                            "resold", "expired" -> {
                                if (hadSecondNumber) 3 else 4
                            }
                            else -> {
                                1
                            }
                        }
                    } else {
                        1
                    }
                    // The paywall name is lowercased with Locale.US for the event, so subType 3
                    // logs dedicated_number_offer. subType is always between 1 and 4 here, so the
                    // throwing arm is not reached.
                    val klassType = (when(subType){
                        1-> "MULTI_SELECT"
                        2-> "REACTIVATE"
                        3-> "DEDICATED_NUMBER_OFFER"
                        4-> "VERIFICATION_NUMBER_OFFER"
                        else->{throw NullPointerException()}
                    }).lowercase(Locale.US)
                    ContactUtils.logEvent("paywall", klassType, subscriptionStatus)

                    // For subTypes 2 to 4, the launch intent is replaced by one for the offer
                    // screen, with prior_device_offer set and the original intent's flags copied.
                    // subType 1 keeps the caller's intent.
                    when(subType){
                        2->{
                            activityIntent = Intent(activity, BririVelNew::class.java)
                                .putExtra("prior_device_offer",true)
                            activityIntent.flags = activityResult.flags
                            activityResult = activityIntent
                        }
                        3->{
                            activityIntent = Intent(activity, DedicatedNumberOffer::class.java)
                            activityIntent.flags = activityResult.flags
                            activityResult = activityIntent.putExtra("prior_device_offer",true)
                        }
                        4->{
                            activityIntent = Intent(activity, GetVerificationNumberOfferActivity::class.java)
                            activityIntent.flags = activityResult.flags
                            activityResult = activityIntent.putExtra("prior_device_offer",true)
                        }
                    }
                } else {
                    ContactUtils.logEvent("paywall", "multi_select",null)
                }

                // A dead activity launches nothing. Otherwise the IntentCallback, when present,
                // takes precedence over starting the activity directly.
                if (isActivityInvalid) {
                    break@callbacks
                } else if (launchActivity != null) {
                    launchActivity.openIntent(activityResult)
                    break@callbacks
                }else{
                    activity.startActivity(activityResult)
                }
                break@callbacks
            }
            6->{
                // Branch 6 queries product details from the billing library by reflection. The
                // whole branch is skipped while CrashGuard reports the wrapper class as crashing.
                val wrapper = arg1 as BillingClientWrapper
                val productType = arg2 as ProductType?
                val productIds: List<String>? = arg3 as List<String>?
                val skuDetailsResponseListener = arg5 as CompletionHandler
                val oldSkusByType = arg4 as LinkedHashMap<*, *>?
                if (!CrashGuard.isCrashing(BillingClientWrapper::class.java)) {
                    try {
                        val q = wrapper.buildQueryParams(productType, productIds)
                        // A null query is reported to the completion handler as a failure, and no
                        // query is sent.
                        if (q == null) {
                            Log.w("cb.y","Failed to build GPBL 8 query product details parameters")
                            skuDetailsResponseListener.onComplete(false)
                            break@callbacks
                        }
                        // Billing listener interface is only known at runtime, so it is implemented via a proxy
                        val listenerClass = wrapper.productDetailsListenerClass
                        // Calls made on the proxy go to BillingInvocationHandler, which is given
                        // productIds, oldSkusByType, the completion handler and the value 3.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            BillingInvocationHandler(
                                wrapper,
                                arrayOf<Any?>(productIds, oldSkusByType, skuDetailsResponseListener),
                                3
                            )
                        )
                        // The client is read under its own guard. If that guard is tripped or the
                        // getter throws, billingClient stays null and the query is still invoked
                        // with it.
                        var billingClient: Any? = null
                        if (!CrashGuard.isCrashing(wrapper)) {
                            try {
                                billingClient = wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashGuard.handle(wrapper, e)
                            }
                        }
                        BillingReflection.invoke(
                            wrapper.queryProductDetailsMethod,
                            wrapper.billingClientClass,
                            billingClient,
                            q,
                            listener
                        )
                    } catch (e: Throwable) {
                        // Any failure while building or sending the query goes to
                        // CrashGuard.handle under the same class key that the guard at the top of
                        // this branch checks.
                        CrashGuard.handle(BillingClientWrapper::class.java, e)
                    }
                }
                break@callbacks
            }
            7->{
                // Branches 7 to 13 and 18 only unpack the slots and forward them to a single
                // static call. Each branch's read order matches what its constructor stored, so
                // changing either side alone misorders the arguments.
                com.applovin.impl.f1_2.a(
                    arg1 as com.applovin.impl.f1_2?,
                    arg2 as View?,
                    arg3 as FrameLayout?,
                    arg5 as ViewTreeObserver?,
                    arg4 as a9_2?
                )
                break@callbacks
            }
            8->{
                // Reads arg3, arg2, arg5, arg1, arg4, which is the parameter order of the
                // dedicated constructor for selector 8.
                l6_2.e(
                    arg3 as l6_2?,
                    arg2 as String?,
                    arg5 as com.applovin.impl.c3_2?,
                    arg1 as Activity?,
                    arg4 as MaxAdFormat?
                )
                break@callbacks
            }
            9->{
                // Reads arg2, arg3, arg5, arg4, arg1, which returns the Activity-last
                // constructor's arguments in their original order.
                MediationServiceImpl.c(
                    arg2 as MediationServiceImpl?,
                    arg3 as com.applovin.impl.g3_2?,
                    arg5 as Map<*, *>?,
                    arg4 as Map<*, *>?,
                    arg1 as Activity?
                )
                break@callbacks
            }
            10->{
                com.applovin.impl.r2_2.f(
                    arg2 as com.applovin.impl.r2_2?,
                    arg3 as androidx.lifecycle.Lifecycle?,
                    arg5 as AppLovinAd?,
                    arg4 as ViewGroup?,
                    arg1 as Activity?
                )
                break@callbacks
            }
            11->{
                EventServiceImpl.b(
                    arg1 as EventServiceImpl?,
                    arg2 as String?,
                    arg3 as Map<*, *>?,
                    arg5 as Map<*, *>?,
                    arg4 as Map<*, *>?
                )
                break@callbacks
            }
            12->{
                rb_2.a.b(
                    arg1 as le_2?,
                    arg2 as LevelPlayInitRequest?,
                    arg3 as Context?,
                    arg5 as e5_2?,
                    arg4 as LevelPlayInitListener?
                )
                break@callbacks
            }
            13->{
                ze_2.b(
                    arg1 as ze_2?,
                    arg2 as re_2?,
                    arg3 as Context?,
                    arg5 as te_2?,
                    arg4 as Context?
                )
                break@callbacks
            }
            // Branch 14 calls onPurchaseFinished on the manager held in arg1, passing the
            // IAPActivity from arg5 and three strings from arg2, arg3 and arg4.
            14->{
                (arg1 as GooglePlayBillingManager).onPurchaseFinished(
                    arg5 as IAPActivity<*>?,
                    arg2 as String?,
                    arg3 as String?,
                    arg4 as String?
                )
                break@callbacks
            }
            15 ->{
                // Branches 15 and 16 show the same two-button dialog, with four strings from arg2,
                // arg3, arg5 and arg4 and a null sixth argument. They differ only in the screen
                // type and in the callback, which is built with 1 or 2.
                val accountInfo = arg1 as AccountInfo
                AppDialogs.showTwoButtonDialog(
                    accountInfo,
                    arg2 as String?,
                    arg3 as String?,
                    arg5 as String?,
                    arg4 as String?,
                    null,
                    AccountInfoCallback(accountInfo, 1)
                )
                break@callbacks
            }
            16 ->{
                val accountInfoNew = arg1 as AccountInfoNew
                AppDialogs.showTwoButtonDialog(
                    accountInfoNew,
                    arg2 as String?,
                    arg3 as String?,
                    arg5 as String?,
                    arg4 as String?,
                    null,
                    AccountInfoNewCallback(accountInfoNew, 2)
                )
                break@callbacks
            }
            17 ->{
                // Branch 17 downloads a JSON document and stores the value under keyId in
                // result.element. optString yields an empty string when the key is absent, and a
                // failed request leaves result unchanged.
                val url = arg1 as URL
                val result = arg3 as kotlin.jvm.internal.Ref.ObjectRef<String?>
                val keyId = arg2 as String
                val lock = arg5 as Lock
                val condition = arg4 as Condition?
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.inputStream.apply {
                        // readText consumes the whole body as UTF-8 before it is parsed.
                        val response = bufferedReader(Charsets.UTF_8).readText()
                        close()
                        result.element = JSONObject(response).optString(keyId)
                    }
                } catch (e: Exception) {
                    Log.d(OpenIdKeyLoader::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // The finally block signals in every case, success or failure, so a thread
                    // waiting on the condition is woken either way. Condition.signal requires
                    // holding the associated lock, hence the lock before the signal and the unlock
                    // in an inner finally. A signal only wakes a thread that is already waiting.
                    connection.disconnect()
                    lock.lock()
                    try {
                        condition!!.signal()
                    } finally {
                        lock.unlock()
                    }
                }
                break@callbacks
            }
            18 -> {
                // Branch 18 forwards the slots in the same arg1, arg2, arg3, arg5, arg4 order as
                // the other pass-through branches.
                com.vungle.ads.internal.ui.z.a(
                    arg1 as com.vungle.ads.internal.ui.view.n_2?,
                    arg2 as String?,
                    arg3 as com.vungle.ads.internal.ui.z?,
                    arg5 as WebView?,
                    arg4 as Uri?
                )
                break@callbacks
            }
            19 -> {
                // Branch 19 starts the flow with the stored activity and the three lifecycle
                // Runnables, always passing false as the second argument.
                val controller = arg2 as FlowController
                val activity1 = arg1 as Activity?
                val onCreate = arg3 as Runnable?
                val onResume = arg5 as Runnable?
                val onPause = arg4 as Runnable?
                controller.startFlow(activity1,false,onCreate,onResume,onPause)
                break@callbacks
            }
            20->{
                // Branch 20 releases an AudioTrack. The finally block runs even if flush or
                // release throws, so the listener notification, the opening of the gate and the
                // pending-release counter update happen either way.
                val track = arg1 as AudioTrack
                val callbacks = arg2 as AudioOutputListener?
                val handler = arg3 as Handler?
                val wrappedEncoderCallbacks = arg5 as TrackSettings?
                val initializedGlobalFlags = arg4 as Gate
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The listener is notified only when one is set and the handler's looper
                    // thread is still alive, because a message posted to a handler whose looper
                    // thread has ended is not delivered.
                    if (callbacks != null && handler!!.looper.thread.isAlive) {
                        handler.post(DispatchRunnable(7, callbacks, wrappedEncoderCallbacks))
                    }
                    initializedGlobalFlags.open()

                    // The counter and executor are shared by all releases, so both are changed
                    // under releaseLock. For example, with two releases pending, the first drops
                    // the count to 1 and leaves the executor running. The second drops it to 0,
                    // shuts the executor down and clears the field.
                    synchronized(AudioOutput.releaseLock) {
                        AudioOutput.pendingReleaseCount -= 1
                        if (AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
                break@callbacks
            }
            else->{
                // The default branch, used for any selector outside 0 to 20, stores messages for
                // number and granted_permissions and then reports the recent messages on the
                // repository's main handler.
                val task = arg1 as AppRepository
                val localAppIds = arg5 as List<String>
                val number = arg2 as String?
                val granted_permissions = arg3 as String?
                val callback = arg4 as ListCallback?
                val handler = task.mainHandler
                try {
                    val database = AppRepository.getMessageDatabase()
                    // An empty localAppIds skips the write, but the recent messages are still read
                    // and posted.
                    if (localAppIds.isNotEmpty()) {
                        val entities = AppRepository.toStoredMessages(number, granted_permissions, localAppIds)
                        val transactionDb = database.primary as RoomDatabase
                        // Room's assertNotMainThread throws on the main thread unless the database
                        // allows main-thread queries, so this branch must run elsewhere. The
                        // insert goes through the secondary adapter but inside the primary
                        // database's transaction. Without setTransactionSuccessful before
                        // endTransaction, the insert would be rolled back.
                        transactionDb.assertNotMainThread()
                        transactionDb.beginTransaction()
                        try {
                            (database.secondary as MultiRoleInsertionAdapter).insert(entities)
                            transactionDb.setTransactionSuccessful()
                        } finally {
                            transactionDb.endTransaction()
                        }
                    }
                    val apps = AppRepository
                        .toSmsMessages(database.getRecentMessages(number, granted_permissions))
                    // The result reaches the callback through DispatchRunnable selector 12, posted
                    // on the main handler.
                    handler.post(DispatchRunnable(12, callback, apps))
                } catch (e: RuntimeException) {
                    AnalyticsLogger.getInstance().reportError(e)
                    // Any RuntimeException from the write or the read is reported, and the
                    // callback is then notified through CallbackRunnable with 28 instead of
                    // receiving a list.
                    handler.post(CallbackRunnable(callback, 28))
                }
                break@callbacks
            }
        }
    }
}
