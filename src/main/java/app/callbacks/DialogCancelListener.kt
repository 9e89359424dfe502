/*
 * Cancel listener whose response is chosen by kind, with target cast to the type that kind
 * expects. Kinds 0 and 1 run an action, 3 logs a tap and then runs a dispatcher, and 4 cancels an
 * r0_2. Kinds 2 and 5 to 8 only log a userAction label against the screen, -1 does nothing, and
 * every other kind finishes the ActivityHolder's activity.
 */
package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import app.callbacks4.ChatActionRunnable
import app.channels.ui.ChannelChoiceAction
import app.dispatch3.ActionDispatcher
import com.facebook.internal.r0_2
import com.pelrenor.app.views.Chat
import com.pelrenor.app.feature_sms.NewMessageNew
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity
import com.pelrenor.app.views.TrackableActivity
import holders.ActivityHolder

/**
 * Handles a dialog cancellation with the action chosen by [kind], applied to [target].
 */
class DialogCancelListener(private val target: Any, private val kind: Int) : DialogInterface.OnCancelListener {

    /** A listener with nothing to do on cancel (kind -1); the dialog's dismiss listener follows up. */
    constructor() : this(Unit, -1)

    override fun onCancel(dialogInterface: DialogInterface) {
        // target must have the type its kind expects; a mismatch throws ClassCastException when
        // the dialog is cancelled, not when the listener is built.
        when (kind) {
            -1 -> Unit
            0 -> (target as ChannelChoiceAction).run()
            1 -> (target as ChatActionRunnable).run()
            2 -> {
                val activity = target as Activity
                val analytics = AnalyticsLogger.instance
                // Kind 2 looks the screen up through AppDialogs for any Activity. Kinds 7 and 8
                // read it from the activity itself and log through TrackableActivity.analytics.
                val screen = AppDialogs.getScreenOf(activity)
                analytics.logEventWithLabel(screen, AnalyticsEvent.userAction, "dialog_insufficient_balance_close")
            }
            3 -> {
                val dispatcher = target as ActionDispatcher
                val analytics = AnalyticsLogger.instance
                val screen = AnalyticsComponent.CREDITS_PROVIDER
                val action = AnalyticsEvent.tapButton
                analytics.logEventWithLabel(screen, action, "rewarded_leave_anyway")
                // The tap is logged before the dispatcher runs, so the event is recorded even if
                // running it fails.
                dispatcher.run()
            }
            4 -> {
                val dialog = target as r0_2
                dialog.cancel()
            }
            5 -> {
                val activity = target as WelcomeChooseChannelsActivity
                val analytics = AnalyticsLogger.instance
                val screen = activity.screen
                val action = AnalyticsEvent.userAction
                analytics.logEventWithLabel(screen, action, "dialog_add_channels_checkout_cancel")
            }
            6 -> {
                val activity = target as VerifyCodeChannelActivity
                val analytics = AnalyticsLogger.instance
                val screen = activity.screen
                val action = AnalyticsEvent.userAction
                analytics.logEventWithLabel(screen, action, "dialog_enable_incoming_calls_dismiss")
            }
            7 -> {
                val activity = target as Chat
                val analytics = TrackableActivity.analytics
                val screen = activity.screen
                val action = AnalyticsEvent.userAction
                analytics.logEventWithLabel(screen, action, "dialog_insufficient_balance_close")
            }
            8 -> {
                val activity = target as NewMessageNew
                val analytics = TrackableActivity.analytics
                val screen = activity.screen
                val action = AnalyticsEvent.userAction
                analytics.logEventWithLabel(screen, action, "dialog_insufficient_balance_close")
            }
            else -> (target as ActivityHolder).activity.finish()
        }
    }
}
