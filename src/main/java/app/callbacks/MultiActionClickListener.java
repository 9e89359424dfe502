/*
 * Routes many unrelated click handlers through one View.OnClickListener, choosing the handler by
 * an integer action id fixed when the listener is built. Each instance carries two untyped slots,
 * target and extra, and onClick casts them to whatever types the chosen id expects; a caller that
 * pairs an id with the wrong objects gets a ClassCastException only when the view is tapped. Most
 * branches dismiss a dialog and then run a follow-up runnable, while others start activities, edit
 * adapter rows or drive a payment view model. Any id not matched by 0 through 28 falls to the
 * invite-friends selection toggle. Apart from its three final fields the listener keeps no state,
 * so one instance can serve repeated clicks.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdStepRunnable;
import app.ads2.NotificationConfig;
import app.ads2.ShowAdRunnable;
import app.callflow.HybridDispatcher;
import app.channels.model.ChannelModel;
import app.channels.ui.ChannelChoiceResultHandler;
import app.channels.ui.CheckoutOrder;
import app.channels.ui.PaymentItem;
import app.channels.ui.PaymentViewModel;
import app.contacts2.DialPadActionRunnable;
import modelasset.DelayedInitTask;
import app.priredex.RetentionAction;
import app.priredex.RetentionPrompt;
import app.finance.ActionType;
import app.inbox.DeleteThreadTask;
import app.enumnames.EnumNames;
import app.lines.AccountNumberStore;
import logging.Logger2;
import app.auth.flow.SignInDialogs;
import util.MethodToInvoke;
import app.ui.CallListAdapter;
import app.ui.ContactAdapter;
import app.ui.ContactViewHolder;
import app.ui.InboxAdapter;
import app.ui.InboxRowHolder;
import app.ui.InviteFriendHolder;
import app.ui.InviteFriendsAdapter;
import app.ui.NamedList;
import app.ui.ScheduleListAdapter;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.InboxData;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.PurchaseQueryAction;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.network.RetrofitClient;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ChooseMobileNumber;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.FAQ;
import com.pelrenor.app.views.FaqTopic;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.IndividualSchedule;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.ProofOfXXX;
import com.pelrenor.app.views.RegisterCallerInfo;
import com.pelrenor.app.views.RegistrationOverview;
import com.pelrenor.app.views.SelectAreaCode;
import com.pelrenor.app.views.StartActivityRunnable;
import com.pelrenor.app.views.TeamSchedule;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.UsefulTipsNew;
import com.pelrenor.app.views.VoicemailMessage;
import com.pelrenor.app.views.WelcomeSettingsNew;
import com.pelrenor.app.views.WelcomeSkipSignUp;
import com.ndroid.CoolButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; each value also fixes the runtime types that target and extra
     * must have.
     */
    public final int actionId;
    /**
     * Main object acted on, usually a dialog, activity or adapter, but for some ids a boxed
     * Integer, a String or an AtomicBoolean.
     */
    public final Object target;
    /**
     * Second object, most often the runnable to run after a dismissal or the row holder whose
     * adapter position is read.
     */
    public final Object extra;

    /**
     * Stores the three values without checking that they fit actionId, so a mismatch only shows up
     * as a failed cast at click time.
     */
    public MultiActionClickListener(int actionId, Object target, Object extra) {
        this.actionId = actionId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases never fall through, so exactly one branch runs per click.
        switch (actionId) {
            case 0 -> {
                final ConsecutiveAdRewardDialog dialog = (ConsecutiveAdRewardDialog) target;
                final AdStepRunnable runnable = (AdStepRunnable) extra;
                // pendingDismiss is set before dismissing, so a second tap that arrives before the
                // dialog closes finds it true and does not run the ad step again.
                if (!dialog.pendingDismiss) {
                    dialog.pendingDismiss = true;
                    dialog.dismiss();
                    runnable.run();
                }
            }
            case 1 -> {
                final Dialog dialog = (Dialog) target;
                final DialPadActionRunnable runnable = (DialPadActionRunnable) extra;
                // Cases 1 to 3 share this body: the dialog is closed first and the dial-pad action
                // runs only after dismiss returns.
                dialog.dismiss();
                runnable.run();
            }
            case 2 -> {
                final Dialog dialog = (Dialog) target;
                final DialPadActionRunnable runnable = (DialPadActionRunnable) extra;
                dialog.dismiss();
                runnable.run();
            }
            case 3 -> {
                final Dialog dialog = (Dialog) target;
                final DialPadActionRunnable runnable = (DialPadActionRunnable) extra;
                dialog.dismiss();
                runnable.run();
            }
            case 4 -> {
                final var suppressFirstVc = (AtomicBoolean) target;
                final var dialog = (Dialog) extra;
                // The flag is set before dismissing, so anything that reacts to the dismissal on
                // this thread already sees it as true.
                suppressFirstVc.set(true);
                dialog.dismiss();
            }
            case 5 -> {
                final Dialog dialog = (Dialog) target;
                final DeleteThreadTask task = (DeleteThreadTask) extra;
                dialog.dismiss();
                task.run();
            }
            case 6 -> {
                final Dialog dialog = (Dialog) target;
                final ShowAdRunnable runnable = (ShowAdRunnable) extra;
                // The tap is logged before the dialog closes and the ad is shown again.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.tapButton, "rewarded_leave_watch_again");
                dialog.dismiss();
                runnable.run();
            }
            case 7 -> {
                final Dialog dialog = (Dialog) target;
                final PurchaseQueryAction action = (PurchaseQueryAction) extra;
                dialog.dismiss();
                // Here the dialog closes first, then the retry is logged, then the purchase query
                // runs again.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.userAction, "billing_temporarily_unavailable_try_again");
                action.run();
            }
            case 8 -> {
                final Dialog dialog = (Dialog) target;
                final UiActionRunnable runnable = (UiActionRunnable) extra;
                dialog.dismiss();
                runnable.run();
            }
            case 9 -> {
                final Dialog dialog = (Dialog) target;
                final StartActivityRunnable runnable = (StartActivityRunnable) extra;
                dialog.dismiss();
                runnable.run();
            }
            case 10 -> {
                final Dialog dialog = (Dialog) target;
                final StartActivityRunnable runnable = (StartActivityRunnable) extra;
                dialog.dismiss();
                runnable.run();
            }
            case 11 -> {
                final var method = (String) target;
                final var dialog = (Dialog) extra;
                // The method string is appended to the fixed verify_gate prefix, so each logged
                // dismissal names the verification method shown.
                Logger2.logWithSuffix("verify_gate|surface=call|event=dismiss|method=", method, Navigator.analytics, AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction);
                dialog.dismiss();
            }
            case 12 -> {
                final var backAction = (Integer) target;
                final var act = (Activity) extra;
                // disableForSecond is called on the tapped view before the branch acts, as in the
                // other branches that call it.
                AppUtils.disableForSecond(view);
                // Only the close and back string ids go through onBackPressed, so the activity's
                // own back handling runs; any other resource id finishes the activity directly.
                // The logged label records which of the three paths was taken.
                if (backAction == R.string.close || backAction == R.string.back) {
                    ToolbarHelper.logUserAction(act, backAction == R.string.close ? "toolbar_close" : "toolbar_back");
                    act.onBackPressed();
                } else {
                    ToolbarHelper.logUserAction(act, "toolbar_left_finish");
                    act.finish();
                }
            }
            case 13 -> {
                final ChooseMobileNumber chooseMobileNumber = (ChooseMobileNumber) target;
                final TextView query = (EditText) extra;
                AppUtils.disableForSecond(view);
                // In state 3 the button acts as a clear button and empties the query; in every
                // other state it asks for more numbers.
                if (chooseMobileNumber.state == 3) {
                    query.setText("");
                } else {
                    chooseMobileNumber.searchMoreNumbers();
                }
            }
            case 14 -> {
                final var faq = (FAQ) target;
                final var topic = (FaqTopic) extra;
                // Dispatch is by enum ordinal, so reordering FaqTopic constants changes which
                // screen opens. Ordinals not listed, namely 4 to 9, 13, 15 to 19 and anything
                // above 22, open ContactUs.
                switch (topic.ordinal()) {
                    case 0 -> {
                        Intent intent = new Intent(faq, UpgradeFreePlanNew.class);
                        intent.putExtra("can_keep_ads", false);
                        faq.startActivity(intent);
                    }
                    case 1 -> Navigator.openMyChannels(faq, null, null);
                    case 2 -> {
                        // Users who may pick a number get a live number search; others are sent to
                        // ContactUs.
                        if (UserInfo.instance.canPickMobileNumber()) {
                            // Search in a randomly picked country
                            final var countries = new ArrayList<>(Arrays.asList("MX", "AU"));
                            // Math.random() * 2 lies in [0, 2), so the int cast yields 0 or 1 and
                            // each of the two codes is picked with equal chance.
                            ServerSideApi.searchNumbers(faq, countries.get((int) (Math.random() * countries.size())), MobileNumber.Type.MOBILE);
                        } else {
                            faq.startActivity(new Intent(faq, ContactUs.class));
                        }
                    }
                    // Ordinals 3 and 10 share this path. buildChangeNumberIntent can return null,
                    // and then nothing opens and only a log line is written.
                    case 3, 10 -> {
                        Intent intent;
                        if (UserInfo.getPhoneNumberSpec().requiresSupport())
                            intent = new Intent(faq, ContactUs.class);
                        else
                            intent = Navigator.buildChangeNumberIntent(faq);
                        if (intent != null)
                            faq.startActivity(intent);
                        else
                            Logger2.logMessage("cannot open next step", AnalyticsLogger.getInstance());
                    }
                    case 11 -> {
                        // When account numbers are usable the requested flag is set before
                        // launching, and the return skips the change-number fallback below.
                        if (AccountNumberStore.canUseAccountNumbers()) {
                            AccountNumberStore.requested = true;
                            faq.startActivity(Navigator.buildAccountNumberIntent(faq));
                            return;
                        }

                        // Unlike ordinals 3 and 10, a null intent here is dropped without logging.
                        final var intent = Navigator.buildChangeNumberIntent(faq);
                        if (intent != null)
                            faq.startActivity(intent);
                    }
                    case 12 -> faq.startActivity(new Intent(faq, BuyExtraCredits.class));
                    case 14 -> {
                        // The URL is the resolved base URL plus a fixed path and query ending in
                        // account_id=, with the account id appended right after it.
                        final var regulationUrl = RetrofitClient.resolveBaseUrl(null)
                                .concat("portal/regulation/v2/explain/?mobile=mobile&flow=tollfree&account_id=");
                        final var webpage = Uri.parse(regulationUrl + UserInfo.getAccountId());
                        final var intent = new Intent("android.intent.action.VIEW", webpage);
                        intent.setData(webpage);
                        faq.startActivity(intent);
                    }
                    case 20 -> {
                        // Paid active users go to the plan upgrade screen; everyone else gets the
                        // free-plan upgrade with can_keep_ads false, the same intent ordinal 0
                        // builds.
                        if (UserInfo.isPaidActive()) {
                            Navigator.openUpgradePlan(faq, null);
                            return;
                        }
                        Intent intent = new Intent(faq, UpgradeFreePlanNew.class);
                        intent.putExtra("can_keep_ads", false);
                        faq.startActivity(intent);
                    }
                    case 21 -> {
                        var intent = new Intent(faq, RegistrationOverview.class);
                        intent.putExtra("numberReadable", UserInfo.instance.getSecondNumberLabel());
                        faq.startActivity(intent);
                    }
                    case 22 -> {
                        var intent = new Intent(faq, RegisterCallerInfo.class);
                        intent.putExtra("registrationOnly", true);
                        faq.startActivity(intent);
                    }
                    default -> faq.startActivity(new Intent(faq, ContactUs.class));
                }
            }
            case 15 -> {
                final IAPActivity activity = (IAPActivity) target;
                final Map.Entry<String, Integer> offer = (Map.Entry<String, Integer>) extra;
                // The offer's key is used to look up the plan in productsById; the offer's Integer
                // value plays no part here.
                activity.selectPlan((SubscriptionPlan) activity.productsById.get(offer.getKey()));
            }
            case 16 -> {
                final var activity = (ProofOfXXX) target;
                final var action = (String) extra;
                // Only the exact string IdentityVerification opens document type selection; null
                // or any other action shows document options titled with documentTitle, or an
                // empty string when that is null.
                if (action != null && action.equals("IdentityVerification")) {
                    final var names = (String[]) activity.formData.get("document_names", String[].class);
                    if (names != null && names.length != 0) {
                        // Names are copied into a HashSet, so duplicate document names collapse
                        // before the predicates are tested.
                        final var documents = new HashSet<String>();
                        for (var name : names) {
                            documents.add(name);
                        }
                        if (documents.stream().anyMatch(new MultiActionPredicate(4))) {
                            documents.stream().anyMatch(new MultiActionPredicate(5));
                        }
                    }
                    activity.openDocumentTypeSelection();
                    return;
                }
                activity.showDocumentOptions(activity.documentTitle == null ? "" : activity.documentTitle);
            }
            case 17 -> {
                final TeamSchedule teamSchedule = (TeamSchedule) target;
                final String members = (String) extra;
                final String title = teamSchedule.getString(R.string.member_name_in_this_time_period);
                // Each line of members becomes one list entry; for example "A\nB" gives two items.
                final String[] items = members.split("\n");
                var builder = AppDialogs.createCenteredMessageDialog(teamSchedule, title);
                // No click listener is attached to the items, so the list only displays the member
                // names.
                builder.setItems(items, null);
                builder.show();
            }
            case 18 -> {
                final VoicemailMessage message = (VoicemailMessage) target;
                final CoolButton btnView = (CoolButton) extra;
                message.toggleRecording(btnView);
            }
            case 19 -> {
                final WelcomeSkipSignUp page = (WelcomeSkipSignUp) target;
                final WelcomeSkipSignUp activity = (WelcomeSkipSignUp) extra;
                AppUtils.disableForSecond(view);
                // The user number is ensured before SelectAreaCode opens; the page and the launch
                // context are the same activity type.
                UserInfo.instance.ensureUserNumber();
                page.startActivity(new Intent(activity, SelectAreaCode.class));
            }
            case 20 -> {
                final ChannelChoiceResultHandler handler = (ChannelChoiceResultHandler) target;
                final ChannelModel channel = (ChannelModel) extra;
                // A null handler makes the tap do nothing; otherwise the channel click is
                // forwarded with the handler's activity.
                if (handler != null) {
                    WelcomeChooseChannelsActivity.onChannelClicked(handler.activity, channel);
                }
            }
            case 21 -> {
                final WelcomeChooseChannelsActivity activity = (WelcomeChooseChannelsActivity) target;
                final CheckoutOrder checkoutOrder = (CheckoutOrder) extra;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "dialog_add_channels_checkout_confirm");
                // The total price is recorded on every tap, even when the guard below rejects the
                // order.
                activity.totalPrice = checkoutOrder.amount;
                final PaymentViewModel viewModel = activity.viewModel;
                final ActionType action = viewModel.type;
                // The order proceeds only if no request is already loading, it has at least one
                // item, and its type matches the view model's current type. Setting loading to
                // true before the call makes a repeated tap fail this guard until loading is
                // cleared.
                if (!viewModel.loading && !checkoutOrder.items.isEmpty() && checkoutOrder.type == action) {
                    viewModel.loading = true;
                    viewModel.loadingLiveData.setValue(Boolean.TRUE);
                    if (action == ActionType.CHECKOUT) {
                        // For CHECKOUT the payment method id of each item is collected in item
                        // order and sent with the description, with a HybridDispatcher using code
                        // 8 passed as the callback.
                        final ArrayList methodIds = new ArrayList<>();
                        for (PaymentItem item : (List<PaymentItem>) checkoutOrder.items) {
                            methodIds.add(item.method.id);
                        }
                        viewModel.broadcastReceiver.checkout(methodIds, checkoutOrder.description, new HybridDispatcher(viewModel, 8));
                    } else {
                        // Every other action type hands the items to fetchItemsFrom instead of
                        // checking out.
                        viewModel.fetchItemsFrom(checkoutOrder.items, 0, null);
                    }
                }
            }
            case 22 -> {
                final ChannelChoiceResultHandler handler = (ChannelChoiceResultHandler) target;
                final ChannelModel item = (ChannelModel) extra;
                if (handler != null) {
                    var activity = handler.activity;
                    // userChanged is set on any tap with a handler, but only enabled items are
                    // deselected.
                    activity.userChanged = true;
                    if (item.enabled) {
                        activity.viewModel.setSelected(item, false);
                    }
                }
            }
            case 23 -> {
                final TrackableActivity activity = (TrackableActivity) target;
                final GoogleAuthManager authManager = (GoogleAuthManager) extra;
                AppUtils.disableForSecond(view);
                // The progress dialog appears only when a Google account is already signed in;
                // sign-in starts either way, with a HybridDispatcher using code 10 as its
                // callback.
                if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
                    SignInDialogs.showProgressDialog(activity);
                }
                authManager.startSignIn(activity, new HybridDispatcher(activity, 10), null);
            }
            case 24 -> {
                final MultiPurposeHandler item = (MultiPurposeHandler) target;
                final MultiPurposeHandler[] faqItems = (MultiPurposeHandler[]) extra;
                final ImageView chevron = (ImageView) ((WelcomeFaqItemBinding) item.primary).worker;
                // The chevron's selected state tracks whether the item is open. Tapping an open
                // item closes it; tapping a closed one first closes any other open peer, so at
                // most one stays expanded, then opens this one.
                if (chevron.isSelected()) {
                    MultiPurposeHandler.toggleExpand(item, false);
                } else {
                    // The loop reads exactly indexes 0 to 2, so faqItems must hold at least three
                    // entries, and entries past index 2 are never closed. Peers are skipped by
                    // reference identity.
                    for (int i = 0; i < 3; i++) {
                        final MultiPurposeHandler peerItem = faqItems[i];
                        if (peerItem == item) {
                            continue;
                        }
                        final var peerChevron = (ImageView) ((WelcomeFaqItemBinding) peerItem.primary).worker;
                        if (peerChevron.isSelected()) {
                            MultiPurposeHandler.toggleExpand(peerItem, false);
                        }
                    }
                    MultiPurposeHandler.toggleExpand(item, true);
                }
            }
            case 25 -> {
                final CallListAdapter adapter = (CallListAdapter) target;
                final ContactEntry contact = (ContactEntry) extra;
                final PhoneCallScreen callScreen = (PhoneCallScreen) adapter.activity;
                // With more than one item the contact is removed from participants by formatted
                // number; with one or none left, the call screen is finished instead.
                if (adapter.items.size() > 1) {
                    final String number = contact.getFormattedNumber();
                    for (int i = 0; i < callScreen.participants.size(); i++) {
                        final ContactEntry entry = (ContactEntry) callScreen.participants.get(i);
                        if (entry != null && entry.getFormattedNumber().equals(number)) {
                            // Only the first match is removed, and the break stops the loop right
                            // after the removal so the shifted indexes are never visited.
                            callScreen.participants.remove(entry);
                            break;
                        }
                    }
                    // The participant adapter on the call screen is refreshed, not the adapter
                    // that owns this click.
                    callScreen.participantAdapter.notifyDataSetChanged();
                } else {
                    callScreen.finish();
                }
            }
            case 26 -> {
                final ContactAdapter adapter = (ContactAdapter) target;
                final ContactViewHolder cvh = (ContactViewHolder) extra;
                final Activity ct = adapter.newMessage;
                final int position = cvh.getAbsoluteAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound, so the
                // click is ignored.
                if (position != -1) {
                    final ContactEntry contact = (ContactEntry) adapter.visibleItems.get(position);
                    final String originalLabel = contact.getRawNumber();
                    // When isAllowedNumber returns true for the formatted number, the
                    // invalid-format dialog is shown with the raw number; otherwise Chat opens for
                    // the formatted number.
                    if (PhoneNumberUtils.isAllowedNumber(contact.getFormattedNumber())) {
                        AppDialogs.showInvalidPhoneFormatDialog(ct, originalLabel);
                    } else if (ct != null) {
                        Intent intent = new Intent(ct, Chat.class);
                        intent.putExtra("number", contact.getFormattedNumber());
                        ct.startActivity(intent);
                    }
                }
            }
            case 27 -> {
                final ScheduleListAdapter adapter = (ScheduleListAdapter) target;
                final ContactWithSchedule contact = (ContactWithSchedule) extra;
                // The schedule's string form is logged as the event label before editing starts.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.EDIT_SCHEDULE_VIEW, AnalyticsEvent.editSchedule, contact.schedule.toString());
                final var context = adapter.context;
                // The whole schedule is sent along with its fields split out, and the result comes
                // back under request code 114; adapter.context must be an AppCompatActivity or the
                // cast fails.
                final Intent intent = new Intent(context, IndividualSchedule.class);
                intent.putExtra("name", contact.contact.getName());
                intent.putExtra("int_weekday", contact.schedule.weekDay.getDay());
                intent.putExtra("number", contact.schedule.userNumber.number);
                intent.putExtra("start_time", contact.schedule.startTime);
                intent.putExtra("end_time", contact.schedule.endTime);
                intent.putExtra("schedule", contact.schedule);
                ((AppCompatActivity) adapter.context).startActivityForResult(intent, 114);
            }
            case 28 -> {
                final InboxAdapter adapter = (InboxAdapter) target;
                final int position = ((InboxRowHolder) extra).getBindingAdapterPosition();
                // An unbound holder reports -1 and the tap is ignored.
                if (position != -1) {
                    // Only rows of type 10 get the tap guard; the type is read again below for
                    // routing.
                    if (adapter.getRowType(position) == 10) {
                        AppUtils.disableForSecond(view);
                    }

                    final var context = (Context) adapter.contextRef.get();
                    final int rowType = adapter.getRowType(position);
                    // Rows are routed by MethodToInvoke.ordinal; unlisted ordinals such as 0 and 3 fall
                    // to the conversation branch.
                    switch (MethodToInvoke.ordinal(rowType)) {
                        case 1 -> context.startActivity(new Intent(context, UsefulTipsNew.class));
                        case 2 -> context.startActivity(new Intent(context, WelcomeSettingsNew.class));
                        case 4 -> context.startActivity(new Intent(context, UpgradeFreePlanNew.class));
                        case 5 -> {
                            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_verification_code_item");
                            Navigator.openMyChannels((Activity) context, null, null);
                        }
                        case 6 -> {
                            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_start_chat_item");
                            Navigator.openNewMessage(context);
                        }
                        case 7 -> {
                            // A missing retention prompt is handled as an error: a warning dialog
                            // shows only if the context is an Activity, the error is reported with
                            // the row position, and the click ends there.
                            final RetentionPrompt numberRequest = adapter.numberRequest;
                            if (numberRequest == null) {
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    AppDialogs.showWarningDialog(activity, activity.getString(R.string.cannot_proceed), activity.getString(R.string.something_went_wrong), activity.getString(android.R.string.ok), null);
                                }
                                AnalyticsLogger.getInstance().reportError(new IllegalStateException("Missing retention entry for Inbox item: position=" + position));
                                return;
                            }

                            final RetentionAction action = numberRequest.option;
                            // Keeping the number clears the stored retention inbox, drops the
                            // prompt and rebuilds the rows so the item goes away before
                            // VelteRaActivity opens; the return skips the read-state update.
                            if (action == RetentionAction.KEEP_NUMBER) {
                                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_keep_number");
                                NotificationConfig.clearRetentionInbox(UserInfo.getAccountId(), UserInfo.getSelectedNumber());

                                adapter.numberRequest = null;
                                adapter.hasActiveDemo = false;
                                adapter.rows = adapter.buildRows();
                                adapter.notifyDataSetChanged();

                                final BririVelSnapshot snapshot = adapter.bririVel;
                                context.startActivity(new Intent(context, VelteRaActivity.class)
                                        .putExtra("keep_number_snapshot", snapshot));
                                return;
                            }

                            // Work out whether this retention entry has already been read
                            final String accountId = numberRequest.number;
                            // The prompt's own inboxRead flag is used when it belongs to another
                            // account or when its option key differs from the current retention
                            // link; only for the current account and link is the shared preference
                            // consulted.
                            boolean read;
                            if (!accountId.equals(UserInfo.getAccountId())) {
                                read = numberRequest.inboxRead;
                            } else if (!numberRequest.option.key.equals(NotificationConfig.getRetentionLink())) {
                                read = numberRequest.inboxRead;
                            } else {
                                final String inboxTid = numberRequest.inboxTid;
                                // Under the NotificationConfig lock, the preference read flag is
                                // set to true when the retention link is non-empty and inboxTid
                                // equals the stored retention_inbox_tid. The flag is then read
                                // back, so a true stored earlier stays true even when the ids
                                // differ.
                                synchronized (NotificationConfig.class) {
                                    if (!NotificationConfig.getRetentionLink().isEmpty() && inboxTid.equals(NotificationConfig.getRetentionLink().isEmpty() ? ""
                                            : AppPreferences.getInstance().getString("retention_inbox_tid"))) {
                                        AppPreferences.getInstance().put("retention_inbox_read", Boolean.TRUE);
                                    }
                                }
                                read = AppPreferences.getInstance().getBoolean("retention_inbox_read");
                            }
                            // The computed read state is kept on the adapter and also written into
                            // the rebuilt row below.
                            adapter.hasActiveDemo = read;

                            // A copy of rows is edited and wrapped unmodifiable, so the list
                            // handed out before is never changed. Only this position is replaced,
                            // with the row's name, the action key and the read flag, and only that
                            // item is rebound.
                            final var rows = new ArrayList<>(adapter.rows);
                            rows.set(position, new NamedList(EnumNames.nameOf(rowType), List.of(action.key, adapter.hasActiveDemo)));
                            adapter.rows = Collections.unmodifiableList(rows);
                            adapter.notifyItemChanged(position);

                            // Dispatch is by RetentionAction ordinal: 0 opens the same screen and
                            // snapshot extra as the keep-number path above, 1 and 3 open the same
                            // activity with different boolean extras, and higher ordinals do
                            // nothing.
                            switch (action.ordinal()) {
                                case 0 -> {
                                    final BririVelSnapshot snapshot = adapter.bririVel;
                                    context.startActivity(new Intent(context, VelteRaActivity.class)
                                            .putExtra("keep_number_snapshot", snapshot));
                                }
                                case 1 -> {
                                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_reactivate_number");
                                    context.startActivity(new Intent(context, BririVelNew.class)
                                            .putExtra("keep_number_entry", true));
                                }
                                case 2 -> {
                                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_get_free_number");
                                    Navigator.openVelteRa(context);
                                }
                                case 3 -> {
                                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_paid_keep_number");
                                    context.startActivity(new Intent(context, BririVelNew.class)
                                            .putExtra("paid_keep_number_entry", true));
                                }
                                default -> {
                                }
                            }
                        }
                        case 8 -> {
                            // When check-in is disabled the tap does nothing and nothing is
                            // logged.
                            if (UserInfo.isCheckInEnabled()) {
                                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, "inbox_check_in_item");
                                Navigator.openCheckIn(context, "inbox_item");
                            }
                        }
                        case 9 -> {
                            final var tipItem = adapter.tipItem;
                            // A null tip makes the tap do nothing; otherwise the tip's own action
                            // runs.
                            if (tipItem != null) {
                                tipItem.action.run();
                            }
                        }
                        default -> { // conversation(s)
                            // getInboxIndex maps the row position to an index in inbox.threads. If
                            // that index is out of range, both numbers are logged, the exception
                            // is reported, and a dialog is shown, which needs the context to be an
                            // Activity.
                            try {
                                final InboxData inbox = adapter.inboxData;
                                final int contactIndex = adapter.getInboxIndex(position);
                                final ContactWithInboxItem thread = (ContactWithInboxItem) inbox.threads.get(contactIndex);
                                // Messages for the other number are fetched before Chat opens for
                                // that same number.
                                InboxRequests.fetchMessagesFor(thread.inboxItem.otherNumber);
                                final var intent = new Intent(context, Chat.class);
                                intent.putExtra("number", thread.inboxItem.otherNumber);
                                context.startActivity(intent);
                            } catch (IndexOutOfBoundsException e) {
                                final var message = String.format("position: %d, getInboxIndex(position): %d",
                                        Integer.valueOf(position), Integer.valueOf(adapter.getInboxIndex(position)));
                                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER, AnalyticsEvent.onItemClick, message);
                                AnalyticsLogger.getInstance().reportError(e);
                                final Activity activity = (Activity) context;
                                AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
                            }
                        }
                    }
                }
            }
            default -> {
                final InviteFriendsAdapter adapter = (InviteFriendsAdapter) target;
                final InviteFriendHolder holder = (InviteFriendHolder) extra;
                final int adapterPosition = holder.getAbsoluteAdapterPosition();
                // An unbound holder reports -1, and the tap is dropped before any contact is
                // touched.
                if (adapterPosition == -1) {
                    return;
                }
                final ImageView checkBox = holder.checkBox;
                final ContactEntry contact = (ContactEntry) adapter.visibleItems.get(adapterPosition);
                // The icon and the selected flag are flipped together, so the checkbox always
                // shows the contact's state.
                if (contact.selected) {
                    checkBox.setImageResource(R.drawable.ic_check_box_square_empty);
                    contact.selected = false;
                } else {
                    checkBox.setImageResource(R.drawable.ic_check_square);
                    contact.selected = true;
                }
                // The adapter's task runs after every toggle, in either direction.
                adapter.task.run();
            }
        }
    }

    /**
     * Fixes actionId to 4, pairing the flag with the dialog that branch dismisses; the source
     * argument is not kept.
     */
    public MultiActionClickListener(AtomicBoolean target, Dialog extra, DelayedInitTask source) {
        actionId = 4;
        this.target = target;
        this.extra = extra;
    }
}
