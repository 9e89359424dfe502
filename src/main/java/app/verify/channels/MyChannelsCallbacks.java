/*
 * Routes LiveData changes, activity results and a dismiss event for MyChannelsActivity into UI
 * work, with the kind given at construction picking the branch in each method. Most observer
 * branches read a OneShot, call take() and act only when both the wrapper and its content are
 * non-null, then launch a screen, show a dialog or forward to the activity. Most result branches
 * ask the view model to reload on RESULT_OK, and one turns a purchase result into a ReportSummary.
 * A kind number means different things in onChanged and onActivityResult, so each instance needs
 * the kind that matches the role it is registered for.
 */
package app.verify.channels;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import app.finance.Category;
import app.finance.ReportSummary;
import app.finance.Labeled;
import app.finance.Trend;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.model.PurchaseResultArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.GetChannelVerifyNumberActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.ReactivateVerifyNumberActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.GetChannelVerifyNumberArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.ReactivateVerifyNumberArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.views.DismissCallback;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

// Observer, activity result and dismiss callbacks of MyChannelsActivity, chosen by kind
public final class MyChannelsCallbacks implements Observer, androidx.activity.result.ActivityResultCallback, DismissCallback {
    /**
     * Selects the branch; any value a switch does not list falls to that switch's default branch.
     */
    public final int kind;
    /**
     * Every branch reads its launchers, view model and flags from this activity.
     */
    public final MyChannelsActivity activity;
    
    public MyChannelsCallbacks(MyChannelsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object arg) {
        MyChannelsActivity activity = this.activity;

        switch (kind) {
            case 0:
                // Kind 0 hands the whole channel list state to the activity's static renderer, so
                // the value must be a ScoredChannels.
                MyChannelsActivity.renderChannelsState(activity, (ScoredChannels) arg);
                break;
            case 1:
                // Kind 1 handles the result of enabling a channel: a verified status only logs
                // success, while an unverified one logs failure and then shows one of three
                // dialogs.
                OneShot<ChannelStatus> channelStatus = (OneShot<ChannelStatus>) arg;
                if (channelStatus != null) {
                    ChannelStatus status = channelStatus.take();

                    if (status != null) {
                        if (status.verified()) {
                            AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(),
                                    AnalyticsEvent.userAction, "enable_channel_success");
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(),
                                    AnalyticsEvent.userAction, "enable_channel_failed");

                            // Enabled but unverified: points users get the insufficient-points
                            // dialog with two follow-up actions, and other users get the
                            // channel-insufficient dialog.
                            if (status.enabled()) {
                                if (TrackableActivity.userInfo.isPointsUser()) {
                                    String channelName = status.displayLabel();
                                    ScoredChannels scoredChannels =
                                            (ScoredChannels) activity.viewModel.channelsLive.getValue();
                                    // The dialog shows the period value of the listed channel
                                    // whose name matches displayLabel, ignoring case, e.g. label
                                    // "Email" matches a trend "EMAIL"; with no list, no label or
                                    // no match it stays 0.
                                    double points = 0;

                                    if (scoredChannels != null && channelName != null) {
                                        for (Object object : scoredChannels.channels()) {
                                            if (object instanceof Trend) {
                                                Trend channel = (Trend) object;

                                                if (channel.trend.equalsIgnoreCase(channelName)) {
                                                    points = channel.valueForPeriod();
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // Raised before the dialog opens; MyChannelsDelayedAction
                                    // kinds 1 and 2, the two dialog actions passed here, lower it
                                    // again.
                                    activity.needsReload = true;
                                    AppDialogs.showInsufficientPointsDialog(activity, points,
                                            new MyChannelsDelayedAction(activity, 1),
                                            new MyChannelsDelayedAction(activity, 2));

                                } else {
                                    AppDialogs.showVerificationChannelInsufficientDialog(activity);
                                }
                            } else {
                                // Not enabled: the status's channelName is shown as the error
                                // text, with the connection-failed string as the fallback when it
                                // is null.
                                String error = status.channelName();

                                if (error == null) {
                                    error = activity.getString(R.string.connection_failed);
                                }

                                AppDialogs.showSimpleDialogNoCallback(
                                        activity.getString(R.string.purchase_failed),
                                        activity, error, activity.getString(R.string.okay_got_it));
                            }
                        }
                    }
                }

                break;
            case 2:
                // Kinds 2, 3, 7 and 14 each take an args object and open a screen with it under a
                // fixed extra key; the launcher used decides which result callback gets the
                // return.
                OneShot<VerifyCodeChannelArgs> channelArgs = (OneShot<VerifyCodeChannelArgs>) arg;
                if (channelArgs != null) {
                    VerifyCodeChannelArgs args = channelArgs.take();

                    if (args != null) {
                        Intent intent = new Intent(activity, VerifyCodeChannelActivity.class);
                        intent.putExtra("verify_code_channel_args", args);
                        // Started through addChannelLauncher, so the return reaches whichever
                        // callback that launcher was registered with.
                        activity.addChannelLauncher.launch(intent);
                    }
                }

                break;
            case 3:
                OneShot<ReactivateVerifyNumberArgs> reactivateArgs = (OneShot<ReactivateVerifyNumberArgs>) arg;
                if (reactivateArgs != null) {
                    ReactivateVerifyNumberArgs args = reactivateArgs.take();

                    if (args != null) {
                        Intent intent = new Intent(activity, ReactivateVerifyNumberActivity.class);
                        intent.putExtra("reactiveate_verify_number_args", args);
                        // The reactivation screen and kind 7's verify-number screen share
                        // deleteChannelLauncher, so both returns reach the same result callback.
                        activity.deleteChannelLauncher.launch(intent);
                    }
                }

                break;
            case 7:
                OneShot<GetChannelVerifyNumberArgs> channelNumberArgs = (OneShot<GetChannelVerifyNumberArgs>) arg;
                if (channelNumberArgs != null) {
                    GetChannelVerifyNumberArgs args = channelNumberArgs.take();

                    if (args != null) {
                        Intent intent = new Intent(activity, GetChannelVerifyNumberActivity.class);
                        intent.putExtra("get_channel_verify_number_args", args);
                        activity.deleteChannelLauncher.launch(intent);
                    }
                }

                break;
            case 13:
                OneShot<Trend> channelEvent = (OneShot<Trend>) arg;
                if (channelEvent != null) {
                    Trend channel = channelEvent.take();

                    if (channel != null) {
                        // Kind 13 hands the taken channel to the activity; a null content is
                        // dropped.
                        activity.onChannelAction(channel);
                    }
                }

                break;
            case 14:
                OneShot<VerifyCodeChannelArgs> secureArgs = (OneShot<VerifyCodeChannelArgs>) arg;
                if (secureArgs != null) {
                    VerifyCodeChannelArgs args = secureArgs.take();

                    if (args != null) {
                        Intent intent = new Intent(activity, SecureMyChannelsActivity.class);
                        intent.putExtra("secure_my_channels_args", args);
                        // Kind 14 reuses VerifyCodeChannelArgs but sends it under its own extra
                        // key and through its own launcher.
                        activity.alveRelLauncher.launch(intent);
                    }
                }

                break;
            case 15:
                // Kind 15 forwards the raw Boolean, which may be null, to the activity.
                MyChannelsActivity.onFlagChanged(activity, (Boolean) arg);
                break;
            case 16:
                // Kind 16 turns a ChooseChannelsRequest into the channel picker's extras: the
                // slugs to exclude, the purchase mode and the billing months.
                OneShot<ChooseChannelsRequest> requestEvent = (OneShot<ChooseChannelsRequest>) arg;
                if (requestEvent != null) {
                    ChooseChannelsRequest request = requestEvent.take();

                    if (request != null) {
                        // Channels already owned are passed on as normalized slugs
                        Set<String> unavailableSlugs = new LinkedHashSet<>();

                        // Only Trend entries count and other Labeled items are skipped; the cast
                        // means request.channels must hold Labeled values.
                        for (Labeled object : (List<Labeled>) request.channels) {
                            if (!(object instanceof Trend)) {
                                continue;
                            }

                            String name = ((Trend) object).trend;
                            String slug;

                            if (name == null) {
                                slug = "";
                            } else {
                                // Locale.US keeps lowercasing the same whatever the device locale;
                                // e.g. " Email " and "email" both become "email", and the set
                                // keeps one copy in first-seen order.
                                slug = name.trim().toLowerCase(Locale.US);
                            }

                            // Null or blank names give an empty slug and are left out.
                            if (!slug.isEmpty()) {
                                unavailableSlugs.add(slug);
                            }
                        }

                        Intent intent = new Intent(activity, WelcomeChooseChannelsActivity.class);
                        intent.putStringArrayListExtra("verification_channels_unavailable_slugs",
                                new ArrayList<>(unavailableSlugs));
                        intent.putExtra("verification_channels_purchase_mode", request.mode);
                        // Negative months are sent as 0, e.g. -3 becomes 0; the add-channel click
                        // already sends 0 when the mode is not ADD.
                        intent.putExtra("verification_channels_billing_months",
                                Math.max(0, request.billingMonths));
                        activity.chooseChannelsLauncher.launch(intent);
                    }
                }

                break;
            case 17:
                OneShot<?> errorEvent = (OneShot<?>) arg;
                // Kind 17 only checks that the event still has content, and the content's value is
                // ignored.
                if (errorEvent != null && errorEvent.take() != null) {
                    String title = activity.getString(R.string.network_error_title);
                    String content = activity.getString(R.string.network_error_content);
                    String retry = activity.getString(R.string.try_again);

                    // Try again runs MyChannelsViewModelAction kind 0, which calls updateLoading
                    // on the view model.
                    AppDialogs.showSimpleDialog(activity, title, content, retry,
                            new MyChannelsViewModelAction(activity.viewModel, 0));
                }

                break;
            case 18:
                // Kinds 18, 19 and the default each write only their own busy flag, so the other
                // two are kept; null counts as false.
                activity.channelsBusy = Boolean.TRUE.equals((Boolean) arg);
                activity.updateBusyState();
                break;
            case 19:
                activity.balanceBusy = Boolean.TRUE.equals((Boolean) arg);
                activity.updateBusyState();
                break;
            default:
                activity.purchaseBusy = Boolean.TRUE.equals((Boolean) arg);
                activity.updateBusyState();
                break;
        }
    }

    @Override
    public final void onActivityResult(Object arg) {
        MyChannelsActivity activity = this.activity;

        switch (kind) {
            case 6:
                // Kind 6 reads a PurchaseResultArgs from the verification_channels_purchase_result
                // extra, and nothing runs without a view model or on any code other than
                // RESULT_OK.
                if (activity.viewModel != null) {
                    ActivityResult result = (ActivityResult) arg;

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ReportSummary purchaseSummary = null;
                        Intent data = result.getData();

                        if (data != null) {
                            PurchaseResultArgs purchaseResultArgs =
                                    data.getParcelableExtra("verification_channels_purchase_result");

                            if (purchaseResultArgs != null) {
                                // Each purchased channel becomes a Category of type, label and
                                // value, in the order the result lists them.
                                List<Category> rules = new ArrayList<>();

                                for (Object channel : purchaseResultArgs.channels) {
                                    // The cast requires every entry to be a ChannelArgs.
                                    PurchaseResultArgs.ChannelArgs channelArgs = (PurchaseResultArgs.ChannelArgs) channel;
                                    rules.add(new Category(channelArgs.channelType,
                                            channelArgs.label, channelArgs.value));
                                }

                                purchaseSummary = new ReportSummary(rules,
                                        purchaseResultArgs.title, purchaseResultArgs.amount,
                                        purchaseResultArgs.subtitle);
                            }
                        }

                        // A missing purchase-result extra does nothing; an empty label applies the
                        // summary at once, and any other label queues it with attachSummary.
                        if (purchaseSummary != null) {
                            if (purchaseSummary.label.isEmpty()) {
                                activity.viewModel.applySummary(purchaseSummary);
                            } else {
                                activity.viewModel.attachSummary(purchaseSummary, null);
                            }
                        }
                    }
                }
                break;
            case 8: {
                ActivityResult result = (ActivityResult) arg;

                // Kinds 8, 9 and any unmatched kind only reload, and only after RESULT_OK with a
                // view model present.
                if (result.getResultCode() == Activity.RESULT_OK && activity.viewModel != null) {
                    activity.viewModel.updateLoading();
                }
                break;
            }
            case 9: {
                ActivityResult result = (ActivityResult) arg;

                if (result.getResultCode() == Activity.RESULT_OK && activity.viewModel != null) {
                    activity.viewModel.updateLoading();
                }
                break;
            }
            case 10:
                ChannelVerifyViewModel viewModel = activity.viewModel;

                if (viewModel != null) {
                    ActivityResult result = (ActivityResult) arg;

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // completed is set by MyChannelsClickListener kind 1 and
                        // MyChannelsDelayedAction kind 1 before they open the balance purchase; a
                        // RESULT_OK with it set clears it, raises skipRefresh and refreshes,
                        // passing whether channelRules is still null.
                        if (viewModel.completed) {
                            viewModel.completed = false;
                            viewModel.skipRefresh = true;
                            viewModel.requestRefresh(viewModel.channelRules == null);
                        }
                    } else {
                        // Any other result code just clears the flag, so a later return does not
                        // refresh.
                        viewModel.completed = false;
                    }
                }
                break;
            default: {
                ActivityResult result = (ActivityResult) arg;

                if (result.getResultCode() == Activity.RESULT_OK && activity.viewModel != null) {
                    activity.viewModel.updateLoading();
                }
                break;
            }
        }
    }

    @Override
    public final void onDismiss() {
        // Clears the stored popup when it reports dismissal, then runs the same scrim dismissal
        // that MyChannelsTouchListener triggers on a tap.
        activity.tipPopup = null;
        activity.dismissTipFromScrim();
    }
}
