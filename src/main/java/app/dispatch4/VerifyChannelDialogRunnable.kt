/*
 * Runs one of several actions for the verification-channel screen, picked by the kind code, so one
 * Runnable type can serve as every dialog button callback. Kind 2 builds a yes/no switch dialog
 * whose buttons are new instances with kinds 5 and 6. Kind 3 builds a contact-us alert whose
 * button is kind 4, so control passes from instance to instance through the dialogs. Kind 5 checks
 * and sets the view model's sending flag before it sends the change-number request.
 */
package app.dispatch4

import android.content.Intent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.PhoneNumberUtils
import app.callbacks.ServerResponseHandler
import app.runnables.RatesRunnable
import com.pelrenor.app.R
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs
import com.pelrenor.app.network.ApiCallFactory
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.ContactUs

/**
 * Kind selects the action in run: 0 to 6 are named cases, and any other value falls through to
 * back handling.
 */
class VerifyChannelDialogRunnable(
    @JvmField val activity: VerifyCodeChannelActivity,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> VerifyCodeChannelActivity.refreshChannels(activity)
            1 -> activity.finish()
            // The hint is formatted as a phone number for the dialog body. Yes confirms through
            // kind 5, and no only logs the cancel through kind 6.
            2 -> AppDialogs.showTwoButtonDialog(
                activity,
                activity.getString(R.string.addon_verification_code_switch_title),
                activity.getString(R.string.addon_verification_code_switch_content, PhoneNumberUtils.formatNumber(activity.args.channelHint)),
                activity.getString(com.tapjoy.sdk.R.string.yes),
                activity.getString(com.tapjoy.sdk.R.string.no),
                VerifyChannelDialogRunnable(activity, 5),
                VerifyChannelDialogRunnable(activity, 6)
            )
            3 -> {
                AnalyticsLogger.getInstance().logEventWithLabel(activity.screen, AnalyticsEvent.userAction, "dialog_change_number_registered")
                AppDialogs.showAlertDialog(
                    activity,
                    activity.getString(R.string.addon_verification_code_contact_us_title),
                    activity.getString(R.string.addon_verification_code_contact_us_content),
                    activity.getString(R.string.contact_us),
                    VerifyChannelDialogRunnable(activity, 4)
                )
            }
            4 -> activity.startActivity(Intent(activity, ContactUs::class.java))
            5 -> {
                AnalyticsLogger.getInstance().logEventWithLabel(activity.screen, AnalyticsEvent.userAction, "dialog_change_number_confirm")
                val viewModel: VerifyCodeChannelsViewModel = activity.viewModel
                // Returns early while a send is in flight or a voice code was requested, so the
                // change-number call is not issued twice or alongside the voice request.
                if (viewModel.sending || viewModel.voiceRequested) {
                    return
                }
                // The flag is set before the request goes out, so a second confirm tap during the
                // call stops at the guard above.
                viewModel.sending = true
                viewModel.loadingLiveData.setValue(true)
                val args: VerifyCodeChannelArgs = viewModel.args
                val appSlug = args.channelCode
                val hint = args.channelHint
                val callback = RatesRunnable(viewModel, 10)
                // The second argument is a readable description that holds the app slug and hint.
                // The response handler gets the hint and a RatesRunnable built on the view model
                // as its callback.
                ServerSideApi.sendAuthenticatedRequestWithBody(
                    "verification_channels_change_number",
                    "app_slug=" + appSlug + ", phone_number=" + hint,
                    ApiCallFactory(appSlug, hint, 4),
                    ServerResponseHandler(12, hint, callback)
                )
            }
            6 -> AnalyticsLogger.getInstance().logEventWithLabel(activity.screen, AnalyticsEvent.userAction, "dialog_change_number_cancel")
            else -> {
                // The back task sets the result, disables itself and passes the back press on.
                val task = activity.backTask
                // Uses the activity's own back task only when it exists and is still enabled.
                // Otherwise the dispatcher handles the press as usual.
                if (task != null && task.isEnabled) {
                    task.handleOnBackPressed()
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
