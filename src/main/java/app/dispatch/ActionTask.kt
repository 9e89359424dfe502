/*
 * Runs one deferred action chosen by an integer code, so that many unrelated callbacks can share a
 * single Runnable type that captures exactly two values. The constructor stores taskType, target
 * and argument, and run() switches on taskType. Each branch casts target and argument to the types
 * it expects and acts on them, so a caller must pair each code with matching objects or the cast
 * throws. Branches cover a call-failure dialog with a persisted attempt count, media player
 * release, analytics logging, contact permission and email lookup, soft keyboard display, future
 * and surface bookkeeping, playback state updates, Tapjoy callbacks and a coroutine resume.
 */
package app.dispatch

import app.dispatch.p0_2
import app.dispatch.z0_2
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import modelasset.DelayedInitTask
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppUtils
import app.callbacks.AppleAuthManager
import app.callbacks.BasicLoadingDialog
import app.callbacks.ClickDispatcher
import app.callbacks.ContactUtils
import app.callbacks.DialogDismissListener
import app.callbacks.DialogResultClickListener
import app.callbacks.AppDialogs
import app.callbacks.FeedbackDismissListener
import app.callbacks.GoogleAuthManager
import app.callbacks.Navigator
import app.callbacks.SwitchingRunnable
import app.display.inflateDialogLayout
import events.EventListener2
import com.pelrenor.app.R
import com.pelrenor.app.db.ItemBinding
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.ContactEntry
import com.pelrenor.app.views.SearchUser
import com.pelrenor.app.views.TrackableActivity
import com.tapjoy.TJCorePlacement
import com.tapjoy.TJCurrency
import com.tapjoy.TJError
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TJTaskHandler
import com.tapjoy.TapjoyPluginAPI
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several deferred actions, selected by [taskType],
 * on the captured [target] and [argument].
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class ActionTask(val taskType:Int,val target:Any?,val argument: Any?):Runnable {
    override fun run() {

        // Every branch uses hard casts, so a wrong type throws ClassCastException, and a null
        // passed where a non-nullable type is expected throws as well.
        when(taskType){
            0-> {
                // Hands target to the argument's a method; the call only works when the caller
                // stored exactly this pair of types.
                val payload = target as e7.e_2
                (argument as b1.t_2).a(payload)
            }
            // The target is cast through p0_2 to np.d_2 before Q is called, so it must satisfy
            // both types.
            1-> (target as p0_2 as np.d_2).Q(argument as z0_2)
            // Delivers a retrieved typeface to a ResourcesCompat font callback on whatever thread
            // runs this task.
            2-> (target as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            // Shows a warning dialog after a failed call connect, choosing a plain or a support
            // variant from a persisted attempt count.
            3-> {
                val activity = target as Activity
                val defaultAction = argument as DelayedInitTask

                // Only one failure dialog is shown; otherwise continue straight away
                if (AppDialogs.callFailureDialogShown || AppUtils.isActivityInvalid(activity)) {
                    defaultAction.run()
                    return
                }

                // The stored counter defaults to 0 when absent and is incremented before the
                // variant is chosen, so the first counted failure stores 1. With 2 already stored,
                // this run stores 3 and shows the support variant. Runs that return early above
                // are not counted.
                var failureCount=(AppleAuthManager.getInstance().get("call_connect_failure_count", Int::class.javaObjectType, 0) as Int)+1
                AppleAuthManager.getInstance().put(failureCount,"call_connect_failure_count")

                // From the third failure on, offer to contact support instead
                val showSupportCard = failureCount >= 3
                // Example: the fourth failure produces call_connect_failure|attempt=4, which is
                // used both for the analytics event and for the dismiss listener.
                val userPath = StringBuilder("call_connect_failure|attempt=").append(failureCount).toString()

                AnalyticsLogger.getInstance().logEventWithLabel(
                    AnalyticsComponent.CALL_CONNECT_FAILURE,
                    AnalyticsEvent.userAction,
                    userPath
                )

                val dialog = Dialog(activity)
                val dialogView = inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog)


                // Clearing the window background leaves only the inflated layout's own drawing
                // visible.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                AppDialogs.setContent(dialog, dialogView)

                // The !! calls assume dialog_basic contains every looked-up id; a missing view
                // throws NullPointerException here.
                val imageView = dialogView.findViewById<ImageView>(R.id.iv_checkmark)!!
                imageView.setImageResource(R.drawable.ic_warning_24_fill_white)

                val title = dialogView.findViewById<TextView>(R.id.dialog_check_in_title)!!
                val message = dialogView.findViewById<TextView>(R.id.dialog_check_in_message)!!

                val titleText = if (showSupportCard) {
                    R.string.call_connect_failure_still_trouble_title
                } else {
                    R.string.call_connect_failure_title
                }
                title.setText(titleText)

                val messageText = if (showSupportCard) {
                    R.string.call_connect_failure_still_trouble_message
                } else {
                    R.string.call_connect_failure_reboot_message
                }
                message.setText(messageText)

                // The label starts as dismiss. The same holder instances go to the button
                // listeners and the dismiss listener, so any value one listener writes is visible
                // to the others. The flag is passed only to the support button's dispatcher.
                val didHandleAction = AtomicBoolean(false)
                val actionLabel = AtomicReference("dismiss")

                val actionButton = dialogView.findViewById<Button>(R.id.btn_confirm)!!
                val dismissButton = dialogView.findViewById<TextView>(R.id.tv_dismiss)!!

                if (showSupportCard) {
                    actionButton.setText(R.string.call_connect_failure_contact_support)
                    actionButton.setOnClickListener(ClickDispatcher(didHandleAction, actionLabel, dialog, 4))

                    // Restyles the text link into a full button under the support button. The dp
                    // values are converted with the screen density: at density 2.0, 50dp gives a
                    // 100 px height and 12dp gives a 24 px top margin, both truncated by toInt.
                    val metrics = activity.resources.displayMetrics
                    (dismissButton.layoutParams as android.view.ViewGroup.MarginLayoutParams).apply {
                        width = 0
                        height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            50f,
                            metrics
                        ).toInt()
                        topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            metrics
                        ).toInt()
                        bottomMargin = 0
                        // Reassigning layoutParams is what makes the view apply the changed size
                        // and margins.
                        dismissButton.layoutParams = this
                    }

                    dismissButton.gravity = Gravity.CENTER
                    dismissButton.setBackgroundResource(R.drawable.bg_neutral_btn)
                    dismissButton.setTextColor(Color.parseColor("#111827"))
                    dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    dismissButton.setTypeface(dismissButton.typeface, Typeface.BOLD)
                    // The cancel text comes from the Tapjoy SDK's resources rather than the app's
                    // R.
                    dismissButton.setText(com.tapjoy.sdk.R.string.cancel)

                    dismissButton.setOnClickListener(DialogResultClickListener(actionLabel, dialog, 0))
                } else {
                    // Below three failures only one button is shown, labelled with the thank-you
                    // string, and the secondary link is removed from layout.
                    actionButton.setText(R.string.dialog_rating_thank_you_button)
                    actionButton.setOnClickListener(DialogResultClickListener(actionLabel, dialog, 1))
                    dismissButton.visibility = View.GONE
                }

                // The close icon gets its own listener with code 8, separate from both buttons.
                dialogView.findViewById<View>(R.id.iv_dismiss)!!
                    .setOnClickListener(DialogDismissListener(8, dialog))

                dialog.setOnDismissListener(
                    FeedbackDismissListener(
                        userPath,
                        actionLabel,
                        defaultAction,
                        didHandleAction,
                        activity
                    )
                )

                // The flag is set before show(), so any failure reported while this dialog is open
                // takes the early-return path above.
                AppDialogs.callFailureDialogShown = true
                dialog.show()
            }
            4-> {
                val callCompleted=target as AtomicBoolean
                val mediaPlayer=argument as MediaPlayer
                // compareAndSet lets exactly one of several tasks sharing this flag release the
                // player; the others return, so release is not called twice through this branch.
                if (!callCompleted.compareAndSet(false, true)) {
                    return
                }
                // isPlaying and stop can throw IllegalStateException when the player is in an
                // unsuitable state, and catching it lets release still run.
                try {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop()
                    }
                } catch (violation: IllegalStateException) {
                    // ignored; the player is released below
                }
                mediaPlayer.release()
            }
            5->{
                val userPath = target as AnalyticsComponent
                // The callback may be null, in which case only the confirmation event is logged.
                val callback = argument as Runnable?
                AnalyticsLogger.getInstance().logEventWithLabel(userPath, AnalyticsEvent.userAction, "dialog_incomplete_phone_number_confirm")
                callback?.run()
            }
            6->{
                val userPath = target as AnalyticsComponent
                val dialog = argument as Dialog
                // The event is logged before dismissal, so it is recorded even if dismissing
                // triggers further work.
                AnalyticsLogger.getInstance().logEventWithLabel(userPath, AnalyticsEvent.userAction, "dialog_claimed_gift_dismiss")
                dialog.dismiss()
            }
            7->{
                (target as BasicLoadingDialog).dismissThen(argument as Runnable)
            }
            8->{
                (target as GoogleAuthManager).launchAccountPicker(argument as TrackableActivity<*>)
            }
            9->{
                val button=target as SearchUser
                val purchasedProductIds=argument as String
                // The string argument, whatever its variable name, is passed as the second
                // argument of openChatWithNickname for this SearchUser.
                Navigator.openChatWithNickname(button,purchasedProductIds)
            }
            10-> {
                (target as ContactEntry?)?.let { entry ->
                    val activity = argument as Activity
                    val mData = entry.contact.lookupKey
                    ContactUtils.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS
                        ),
                        SwitchingRunnable(
                            entry.contact.contactId,
                            mData,
                            activity
                        )
                    )
                }
            }
            11->{
                val userPath = target as AnalyticsComponent
                val activity = argument as Activity
                // The cancel path is tracked before the shared permission-denied handling runs.
                Navigator.trackEvent(userPath, "permission_denied", "path=cancel_option", null)
                ContactUtils.onPermissionDenied(activity)
            }
            12-> {
                val userPath = target as EventListener2
                val userPaths = argument as String
                // Example: an argument of camera produces the event camera_denied.
                val eventPath = StringBuilder(userPaths)
                eventPath.append("_denied")
                userPath.onEvent(eventPath.toString())
            }
            13->{
                val userPath=target as ContentResolver
                val mData=argument as Contact

                // Selects all columns of every email row for this contact id, using a bound
                // selection argument.
                val cursor = userPath.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    "contact_id = ?",
                    arrayOf(mData.contactId.toString()),
                    null
                )

                // A null cursor leaves the label unchanged. Trace with rows OTHER a, HOME b, WORK
                // c, HOME d: a is set and the priority stays -1, b replaces it at priority 1, c
                // replaces it at priority 2, and d is ignored. Without work or home rows, the last
                // row wins.
                cursor?.let {
                    // Work address wins over home, home over any other type
                    var highestPriority = -1

                    while (it.moveToNext()) {
                        val type = it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
                        val emailAddress = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))

                        when {
                            // A later work row also replaces an earlier one, so the last work
                            // address is kept; likewise the last home row wins when there is no
                            // work row.
                            type == ContactsContract.CommonDataKinds.Email.TYPE_WORK -> {
                                mData.label = emailAddress
                                highestPriority = 2
                            }
                            type == ContactsContract.CommonDataKinds.Email.TYPE_HOME && highestPriority < 2 -> {
                                mData.label = emailAddress
                                highestPriority = 1
                            }
                            highestPriority < 1 -> {
                                mData.label = emailAddress
                            }
                        }
                    }

                    it.close()
                }
            }
            14-> {
                val userPath=target as EditText
                val context=argument as Context
                // Focus is requested first so the field is the focused view when showSoftInput is
                // called.
                userPath.requestFocus()

                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

                try {
                    // A SecurityException from the input method service is reported to analytics
                    // instead of reaching the caller.
                    inputMethodManager?.showSoftInput(userPath, 1)
                } catch (violation: SecurityException) {
                    AnalyticsLogger.logException(violation)
                }
            }
            15->{
                val userPath=target as ItemBinding
                val activity = argument as u0.j_2
                // Removal and the empty check happen under the binding's lock so that concurrent
                // removals see a consistent set. When the last entry goes, the completer is
                // completed with null and all three fields are cleared. set and completer must be
                // non-null on entry.
                synchronized(userPath.lock) {
                    userPath.set!!.remove(activity)
                    if (userPath.set!!.isEmpty()) {
                        userPath.completer!!.set(null)
                        userPath.completer = null
                        userPath.pendingFuture = null
                    }
                }
            }
            16->{
                val userPath=target as b1.n_2
                val mData=argument as String
                var references: Int
                try {
                    // get() blocks until the future in e completes. On success, the shared counter
                    // h is decremented, and its new value, together with g's current value, is
                    // passed to d with the termination reason.
                    userPath.e.get()
                    references = b1.n_2.h.decrementAndGet()
                    userPath.d(references, b1.n_2.g.get(), "Surface terminated")
                } catch (e: Exception) {
                    // Any failure, including interruption, logs the stack trace text captured in
                    // the argument. It then rethrows as IllegalArgumentException, with the values
                    // shown under the closed and use_count labels read while holding the lock a.
                    android.support.v4.media.session.b.j(
                        "DeferrableSurface",
                        "Unexpected surface termination for " + userPath + "\nStack Trace:\n" + mData,
                        null
                    )

                    synchronized(userPath.a) {
                        val stateDescription = String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            userPath,
                            userPath.c,
                            userPath.b_3
                        )
                        throw IllegalArgumentException(stateDescription, e)
                    }
                }
            }
            17->{
                val userPath = target as java.util.concurrent.Future<*>
                val activity = argument as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<*>
                // Acts only if the future is still pending: the completer is failed with a
                // TimeoutException first, then the future is cancelled with interruption allowed.
                // A finished future is left untouched.
                if (!userPath.isDone) {
                    activity.setException(TimeoutException("Cannot complete surfaceList within 5000"))
                    userPath.cancel(true)
                }
            }
            18->{
                val userPath=target as bd.e0_2
                val activity = argument as bd.i0
                // G is reduced by the count c carried in the argument, and state is published only
                // once G reaches 0. With G = 3, c = 2 leaves 1 and skips the block below, while c
                // = 3 runs it.
                userPath.G -= activity.c
                val isLoading = userPath.G
                var newLoadingValue = false
                // Stays at this value unless a discontinuity position is computed below.
                var discontinuityPositionUs = -9223372036854775807L

                // Flags d and f gate copying e into H and g into J. Copying into H also sets I, so
                // the next publish compares positions.
                if (activity.d) {
                    userPath.H = activity.e
                    userPath.I = true
                }

                if (activity.f) {
                    userPath.J = activity.g
                }

                if (isLoading == 0) {
                    val resetPosition = activity.b.a

                    // When p() is false for a0.a but true for the new b.a, b0 and c0 are reset to
                    // -1 and 0.
                    if (!userPath.a0.a.p() && resetPosition.p()) {
                        userPath.b0 = -1
                        userPath.c0 = 0
                    }

                    if (!resetPosition.p()) {
                        val mediaPeriodTrackGroups = (resetPosition as bd.g2_2).h
                        // The new object's array h must match o in size, checked through cf.a_2.k,
                        // before each o element's b field is replaced index by index.
                        cf.a_2.k(mediaPeriodTrackGroups.size == userPath.o.size)

                        for (index in mediaPeriodTrackGroups.indices) {
                            (userPath.o[index] as bd.d0_2).b = mediaPeriodTrackGroups[index]
                        }
                    }

                    if (userPath.I) {
                        newLoadingValue = activity.b.b != userPath.a0.b ||
                                activity.b.d != userPath.a0.r

                        if (newLoadingValue) {
                            // Example: with b.d = 1_000_000 and n.e = 500_000 after g fills n, the
                            // position passed on is 1_500_000. If p() is true for the new value or
                            // b.b.a() is true, b.d is passed unchanged.
                            discontinuityPositionUs = if (!resetPosition.p() && !activity.b.b.a()) {
                                val mediaPeriodId = activity.b.b
                                val playbackPositionUs = activity.b.d

                                resetPosition.g(mediaPeriodId.a, userPath.n)
                                playbackPositionUs + userPath.n.e
                            } else {
                                activity.b.d
                            }
                        }
                    }

                    userPath.I = false
                    userPath.T(
                        activity.b,
                        1,
                        userPath.J,
                        newLoadingValue,
                        userPath.H,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }
            // Codes 19 to 25 only forward the argument to a Tapjoy object's method; each receiver
            // and argument type must match its code.
            19->{
                (target as TJCorePlacement).b(argument as TJPlacement)
            }
            20->{
                (target as TJCorePlacement).a(argument as Intent)
            }
            21->{
                (target as TJCurrency).a(argument as TJGetCurrencyBalanceListener)
            }
            22->{
                (target as TJOfferwallDiscoverView).a(argument as String)
            }
            23->{
                // Uses a static Tapjoy call, so here target is only the activity argument, not a
                // receiver.
                TapjoyPluginAPI.a(target as Activity,argument as DisplayMetrics)
            }
            24-> {
                (target as com.tapjoy.c0_2) .a(argument as TJError)
            }
            25-> {
                val userPath=target as com.tapjoy.c0_2
                val mData=argument as TJTaskHandler<*>
                userPath.a(mData)
            }
            // resumeUndispatched resumes the continuation on the thread running this task without
            // dispatching it again. It is the experimental API that the class-level OptIn covers.
            26->with(target as kotlinx.coroutines.CancellableContinuation<Unit>) { (argument as kotlinx.coroutines.CoroutineDispatcher).resumeUndispatched(Unit) }
            27->{
                val userPath=target as c4.p0_2
                val mData=argument as i4.w_2
                // A takes mData only when s is null; otherwise a new i4.q_2 is built from the
                // constant. C is true only when H is false and mData.f() equals that same
                // constant, and D becomes 7 or 1 accordingly.
                userPath.A = if (userPath.s == null) mData else i4.q_2(-9223372036854775807L)
                userPath.B = mData.f()
                userPath.C = !userPath.H && mData.f() == -9223372036854775807L
                userPath.D = if (userPath.C) 7 else 1
                // g.t receives B, mData.e() and C. The method w() is then called only while the
                // property w is false.
                userPath.g.t(userPath.B, mData.e(), userPath.C)
                if(!userPath.w){
                    userPath.w()
                }

            }
            28->{
                val userPath= target as cb.w_2
                val mData= argument as cb.f0_2
                // The body runs only when ob.a_2.b returns false for cb.y_2. Any Throwable from a
                // is passed to ob.a_2.a with that class instead of propagating.
                if(!ob.a_2.b(cb.y_2::class.java)) {
                    try {
                        userPath.a(cb.v_2(mData))
                    } catch (th: Throwable) {
                        ob.a_2.a(cb.y_2::class.java, th)
                    }
                }
            }
            else->{
                // Any code not listed above, including negative ones, lands here, so an unexpected
                // code fails on these casts rather than being ignored.
                val userPath=target as cf.v_2
                val mData= argument as bf.q_2
                mData.a(userPath.f())
            }
        }
    }
}
