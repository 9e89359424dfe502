package app.callbacks

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.widget.EditText
import app.dispatch.ActionTask
import app.dispatch.DispatchRunnable2
import app.tasks7.ContactLookup
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.feature_rating.AppRating
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.UserInfo
import permissions.PermissionResultHandler
import java.io.Serializable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable whose work is chosen by [taskType]; the other three slots carry the arguments of that task.
 */
class MultiTaskRunnable : Runnable {
    @JvmField
    val payload: Any?
    @JvmField
    val context: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val taskType: Int

    /**
     * Slot order differs per constructor: here the activity goes to context, the Serializable to
     * payload and obj to extra. A String counts as Serializable, so task 1 posts task 2 through
     * this constructor.
     */
    constructor(activity: Activity?, serializable: Serializable?, obj: Any?, i: Int) {
        this.taskType = i
        this.context = activity
        this.payload = serializable
        this.extra = obj
    }

    /**
     * Unlike the other constructors, the third argument lands in context and the second in extra.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, i: Int) {
        this.taskType = i
        this.payload = obj
        this.extra = obj2
        this.context = obj3
    }

    constructor(obj: Any?, activity: Activity?, obj2: Any?, i: Int) {
        this.taskType = i
        this.payload = obj
        this.context = activity
        this.extra = obj2
    }

    /**
     * This always builds task 5, which dismisses the dialog and then runs next only while the
     * activity is still valid.
     */
    constructor(progressDialog: ProgressDialog?, activity: Activity?, next: MultiTaskRunnable?) {
        this.taskType = 5
        this.extra = progressDialog
        this.context = activity
        this.payload = next
    }

    public override fun run() {
        // Each case casts the three slots to the types it expects. A runnable built with the wrong
        // slot order fails with ClassCastException here.
        when (taskType) {
            0 -> {
                val activityHelper = payload as Navigator
                val progressDialog = extra as ProgressDialog?
                val activity = context as Activity?
                ContactLookup.dismissSafely(progressDialog)
                // The dialog is dismissed even when the activity is gone, but the flow resumes
                // only for a live activity.
                if (!AppUtils.isActivityInvalid(activity)) {
                    activityHelper.resumeAfterLoading(activity)
                }
            }
            1 -> {
                val analyticsComponent = payload as AnalyticsComponent?
                val activity2 = context as Activity
                val callConnectTask = extra as CallConnectTask?
                val userInfo = UserInfo.instance
                val verificationMethod = userInfo.getVerificationMethod()
                if (verificationMethod == "sms" || verificationMethod == "email") {
                    val s2 = userInfo.getVerificationMethod()
                    Navigator.trackEvent(analyticsComponent, "account_verification_required", "method=" + s2, null)
                    activity2.runOnUiThread(
                        MultiTaskRunnable(
                            activity2,
                            if (s2 == "email") "email" else "sms",
                            s2,
                            2
                        )
                    )
                    // Returning here keeps the call-connect dispatch below from running while
                    // verification is required.
                    return
                }
                activity2.runOnUiThread(DispatchRunnable2(callConnectTask, 17))
            }
            2 -> {
                // When posted from task 1, extra holds "sms" or "email", so the flag passed here
                // is false on that path.
                Navigator.showVerificationPrompt(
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
                    // The fallback order is the selected number, then the stored
                    // temp_second_number, then the empty string.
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
                    // The display name is derived only for a non-empty number; otherwise it is the
                    // empty string.
                    val mobileNumber = MobileNumber(
                        s, if (!TextUtils.isEmpty(s)) MobileNumber(s).displayName else str2)
                    Navigator.showNumberScreen(activity3, str, mobileNumber)
                }
            }
            4 -> {
                val atomicBoolean: AtomicBoolean = payload as AtomicBoolean
                val dialog = extra as Dialog?
                val taskRunnable = context as TaskRunnable?
                if (atomicBoolean.compareAndSet(false, true)) {
                    ContactLookup.dismissSafely(dialog)
                    Navigator.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnFailure, "tag:validate_call. Dial check timed out")
                    // Throws if context was null, but only after the flag is taken and the dialog
                    // is dismissed.
                    taskRunnable!!.run()
                }
            }
            5 -> {
                ContactLookup.dismissSafely(extra as ProgressDialog?)
                // The activity is checked after dismissal so the wrapped task never runs against a
                // finished activity.
                if (!AppUtils.isActivityInvalid(context as Activity?)) {
                    (payload as MultiTaskRunnable).run()
                }
            }
            6 -> {
                ContactLookup.dismissSafely(payload as Dialog?)
                Navigator.startCall(context as Activity?, extra as String?)
            }
            7 -> {
                PermissionResultHandler.requestPermissions(
                    context as Activity?,
                    payload as Array<String?>?,
                    MultiRoleHandler(context as Activity?, payload as Array<String?>?, extra as Runnable?, 3)
                )
            }
            8 -> {
                val str3 = payload as String
                val appleAuthManager = extra as AppleAuthManager
                val editText = context as EditText?
                // Re-attach the formatter only while this country code is still the current one.
                if (str3 == appleAuthManager.helper as String?) {
                    val phoneNumberFormattingTextWatcher = appleAuthManager.storage as PhoneNumberFormattingTextWatcher?
                    if (phoneNumberFormattingTextWatcher != null) {
                        // The old watcher is removed first so that two formatters never rewrite
                        // the same text.
                        editText!!.removeTextChangedListener(phoneNumberFormattingTextWatcher)
                    }
                    val phoneNumberFormattingTextWatcher2 = PhoneNumberFormattingTextWatcher(str3)
                    // The watcher is stored so that the next run for this field can remove it.
                    appleAuthManager.storage = phoneNumberFormattingTextWatcher2
                    editText!!.addTextChangedListener(phoneNumberFormattingTextWatcher2)
                }
            }
            // The work runs on the supplied executor, not on the thread calling run.
            9 -> {
                (payload as Executor).execute(ActionTask(17, extra, context))
            }
            17 -> {
                val appRating = payload as AppRating
                val activity4 = context as Activity?
                val addonProduct: AddonProduct? = extra as AddonProduct?
                appRating.logFunnelEvent("upsell_cta|variant=verification|billing=annual")
                // Throws if extra is null, after the funnel event has already been logged.
                Navigator.openPurchase(activity4, addonProduct!!.productId)
            }
            18 -> {
                val appRating2 = payload as AppRating
                val atomicBoolean2 = extra as AtomicBoolean
                val runnable2 = context as Runnable?
                if (atomicBoolean2.compareAndSet(false, true)) {
                    appRating2.starSheetInFlight.set(false)
                    AppRating.logDebug("endInternalStarRatingSheet")
                    AppRating.runSafely(runnable2)
                }
            }
        }
    }
}
