/*
 * Handles three different clicks on the secure-my-channels screen, with the action picked by the
 * kind fixed at construction: 0 sends a plan upgrade request, 1 opens the FAQ dialog, and any
 * other value toggles the channels chevron. Every branch first passes the clicked view to
 * AppUtils.disableForSecond and logs a user-action analytics event with its own label. All state
 * it reads or changes lives in the activity's VerifyCodeChannelViewModel.
 */
package app.alverel;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.dialogs.FaqDialogs;
import app.finance.Datapoint;
import app.handlers.Screen;
import app.requests.ChannelAddParams;
import app.resources.Resource;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.network.ServerSideApi;

import java.time.format.DateTimeFormatter;
import java.util.Iterator;

public final class AlveRelClickListener implements View.OnClickListener {
    public final int kind;
    public final SecureMyChannelsActivity activity;

    public AlveRelClickListener(SecureMyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "secure_button");
                VerifyCodeChannelViewModel viewModel = activity.viewModel;
                String planId = viewModel.selectedPlanId;
                // Nothing is sent while the view model reports busy or when no plan is selected,
                // so a repeat tap during a request does nothing.
                if (!viewModel.isBusy() && planId != null) {
                    Iterator iterator = viewModel.getPlans().iterator();
                    Datapoint plan = null;
                    // Finds the plan whose key equals the selected ID ignoring case, so a selected
                    // "p30" matches a key "P30"; the match only confirms the ID is still offered,
                    // because the request below uses planId itself.
                    while (iterator.hasNext()) {
                        Datapoint candidate = (Datapoint) iterator.next();
                        if (planId.equalsIgnoreCase(candidate.key)) {
                            plan = candidate;
                            break;
                        }
                    }
                    // An ID missing from the current plan list ends the click before any loading
                    // state is set.
                    if (plan == null) {
                        return;
                    }
                    // The flag and the LiveData value are both set before the request goes out, so
                    // readers of either see loading while the reply is pending.
                    viewModel.loading = true;
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    Resource callback = new Resource(viewModel, planId);
                    Screen consumer = new Screen(callback, 27);
                    AnalyticsLogger logger = ServerSideApi.logger;
                    // The request label carries the plan ID, so planId "p30" yields
                    // "new_duration=p30"; the reply goes to the Resource built from this view
                    // model and ID.
                    ServerSideApi.sendRequest("verification_channels_upgrade", "new_duration=".concat(planId), new ChannelAddParams(planId, 5), consumer);
                }
                return;
            }
            case 1: {
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "toolbar_faq");
                FaqDialogs.show(activity, R.string.faq, R.string.secure_my_channels_faq_protecting_question,
                        R.string.secure_my_channels_faq_protecting_answer,
                        R.string.secure_my_channels_faq_expired_question,
                        R.string.secure_my_channels_faq_expired_answer,
                        R.string.secure_my_channels_faq_shared_period_question,
                        R.string.secure_my_channels_faq_shared_period_answer);
                return;
            }
            default: {
                DateTimeFormatter dateFormat = SecureMyChannelsActivity.DATE_FORMAT;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "channels_chevron");
                VerifyCodeChannelViewModel verifyCodeChannelViewModel = activity.viewModel;
                // XOR with true flips the expanded flag, and refreshPlans runs after the flip so
                // it reads the new value.
                verifyCodeChannelViewModel.chevronExpanded ^= true;
                verifyCodeChannelViewModel.refreshPlans();
                return;
            }
        }
    }
}
