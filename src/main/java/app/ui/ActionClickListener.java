/*
 * Dispatches clicks from many list rows, dialogs and screens to one handler, chosen by an integer
 * action code fixed at construction. Each case casts the two bound objects to the types that code
 * expects. It then usually checks that the row is still bound, and either updates selection state
 * on an adapter or view model, opens an activity, shows a dialog or forwards to a callback. The
 * listener holds no state of its own: all shared state lives in the adapters, activities and view
 * models reached through its arguments. The team-invite case works with MemberDeleteCallback,
 * whose confirmation hides the same tick view this case reads.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import app.callbacks.BusinessOptions;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ResultCallback;
import app.callbacks2.MultiTaskCallback;
import app.callbacks4.NewMessageNewCallbacks;
import app.callbacks4.VerificationView;
import app.callbacks5.ContactInfo;
import app.callbacks5.CountryCandidateAdapter;
import app.callbacks5.CountryInputState;
import app.callbacks5.ChannelPayload;
import app.callbacks5.CountrySuggestion;
import app.callbacks5.CountrySuggestionFinder;
import app.callbacks5.CountrySuggestionViewHolder;
import app.callbacks5.NumberCountryViewHolder;
import app.core.AppStateHolder;
import app.jaltara.JaltaRaDayAdapter;
import app.jaltara.JaltaRaDayViewHolder;
import app.jaltara.JaltaRaPickerAdapter;
import app.jaltara.LabelViewHolder;
import app.jaltara.ScheduleObserver;
import app.jaltara.SchedulePanelController;
import app.contacts.ContactListAdapter;
import app.billing.VerifyBeforeSendPresenter;
import app.callflow.HybridDispatcher;
import app.dialpad.ContactViewHolder;
import app.dispatch.CountrySelectionHandler;
import app.esim.EsimManagementObserver;
import app.tellelix.FaqViewHolder;
import app.finance.AccountItem;
import app.finance.Datapoint;
import app.finance.Trend;
import app.helpers.RequestHelper;
import app.prefix.CityOption;
import app.prefix.PrefixOption;
import app.prefix.TollFreePrefixAdapter;
import app.recovery.RecoveryListAdapter;
import app.schedule.model.ScheduleDraft;
import app.schedule.model.TimeOfDay;
import app.alverel.VerifyCodeChannelViewModel;
import app.ui.input.ActionRunnable;
import app.verify.channels.ChannelVerifyViewModel;
import app.verify.channels.MyChannelsCallbacks;
import app.schedulestate.SchedulePickerState;
import app.schedule.ChannelSlot;
import solneto.ClaimClickListener;
import esim.action.DetailActionListener;
import events.EventListener2;
import app.tasks7.ContactLookup;
import modelasset.ChannelLimits;
import concurrent.PlaybackCounter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import com.inmobi.media.Nj;
import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.feature_welcome.WelcomeGetTollFreeNumber;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.models.UseCase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.CheckDestinationSupport;
import com.pelrenor.app.views.MultiActionCallback;
import com.pelrenor.app.views.DownloadPicture;
import com.pelrenor.app.views.MultiSelectActivity;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.SelectUserType;
import com.pelrenor.app.views.SingleSelectionNew;
import com.pelrenor.app.views.TeamNumberInvite;
import com.pelrenor.app.views.TrackableActivity;

import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Shared click listener; {@code action} selects which handler runs on the two bound objects.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * The type and meaning of firstArg and secondArg depend on action. For example, action 1
     * expects a Context and a Message2, and action 4 expects a CountryListAdapter and a
     * RowViewHolder. All three fields are final, so one instance always handles the same pair.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int action;

    /**
     * Codes 0 through 28 each have their own case. Any other value, negative or larger, reaches
     * the default branch, so the caller must pass a code that matches the argument types.
     */
    public ActionClickListener(int action, Object firstArg, Object secondArg) {
        this.action = action;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Every case reads its arguments by cast. A listener built with the wrong argument types for
     * its action therefore throws ClassCastException on its first click, not at construction.
     */
    @Override
    public final void onClick(View view) {

        switch (action) {

        case 0: {
                ContactInviteAdapter adp = (ContactInviteAdapter) firstArg;
                final TeamNumberInvite activity = adp.activity;
                final InviteViewHolder holder = (InviteViewHolder) secondArg;
                // A RecyclerView holder reports -1 when it is not bound to an item, for example
                // while it is being removed. In that case the tap is ignored.
                final int position = holder.getAbsoluteAdapterPosition();
                if (position == -1) {
                    return;
                }
                final TextView InviteSentTextView = holder.tick;

                final String input;
                final ContactEntry contactEntry = adp.visibleItems.get(position);
                if (contactEntry == null) {
                    return;
                }
                if (contactEntry != null) {
                     Contact contact = contactEntry.contact;
                    String number = contactEntry.getFormattedNumber();
                    // A number that passes isAllowedNumber must have a valid email as its contact
                    // label. If it does not, a two-button dialog tagged "confirm"/"cancel" hands
                    // the choice to ResultCallback with code 7, and the invite stops here.
                    if (PhoneNumberUtils.isAllowedNumber(number) && !AppHelpers.isValidEmail(contact.getLabel())) {
                        AppDialogs.showTwoButtonDialogWithTags(adp.activity, adp.context.getString(R.string.team_number_invite_member_invalid_email_and_number_title), adp.context.getString(R.string.team_number_invite_member_invalid_email_and_number_message), adp.context.getString(com.tapjoy.sdk.R.string.ok), adp.context.getString(com.tapjoy.sdk.R.string.cancel), "confirm", "cancel", new ResultCallback(7, adp, contactEntry));
                        return;
                    }
                    input = contactEntry.getRawNumber();
                    UserInfo userInfo = UserInfo.instance;
                    // A member cannot be the user's own line. The raw number is checked against
                    // the second number label, and the contact label against the user number.
                    if (input.equals(userInfo.getSecondNumberLabel()) || contact.getLabel().equals(UserInfo.getUserNumber())) {
                        AppDialogs.showSimpleDialogNoCallback(adp.context.getString(R.string.team_number_invite_member_error_title), activity, "", adp.context.getString(R.string.team_number_invite_member_error_confirm));
                        return;
                    }
                    // && binds tighter than ||, so the label-equals-email test only counts when
                    // the label is non-empty. The raw-number test and the formatted-number test
                    // apply on their own. Any match shows the admin dialog and stops the invite.
                    if (contactEntry.getRawNumber().equals((new MobileNumber(AppleAuthManager.getPrefsInstance().getString2("user_number"))).displayName)
                            || number.equals(userInfo.getUserEmail())
                            || contact.getLabel().equals(userInfo.getUserEmail()) && !contact.getLabel().isEmpty()) {
                        AppDialogs.showSimpleDialogNoCallback(adp.context.getString(R.string.you_can_not_delete_an_admin), activity, "", adp.context.getString(R.string.team_number_invite_member_error_confirm));
                        return;
                    }
                    // A visible tick marks a member who was already invited, so the tap offers
                    // removal instead. Confirming runs MemberDeleteCallback, which deletes the
                    // member and hides this tick again.
                    if (InviteSentTextView.getVisibility() == View.VISIBLE) {
                        String title = adp.context.getResources().getString(R.string.team_number_delete_team_member_title);
                        String msg = adp.context.getResources().getString(R.string.team_number_delete_team_member_yes);
                        String yes_msg = adp.context.getResources().getString(R.string.team_number_delete_team_member_no);
                        AppDialogs.showThreeButtonDialog(adp.activity, title, "", msg, yes_msg, new MemberDeleteCallback(adp, contactEntry, holder), "delete_team_member");
                        return;
                    }
                }
                // The tapped row's tick view is stored on the adapter as headerText before the
                // invite dialog opens. teamMember and lastQuery are set alongside it below.
                adp.headerText = InviteSentTextView;

                 final String phoneNo = contactEntry.getFormattedNumber();
                 // The new member starts with access level 0, member id 0 and the
                 // invitation-required level as its state. Its phone number is the number field of
                 // a MobileNumber built from the formatted number.
                 int invitationState = AppConstants.memberLevelInvitationRequired;
                 TeamMember user = new TeamMember(0);
                 user.accessLevel = 0;
                 user.state = new PlaybackCounter();
                 user.memberId = 0L;
                 user.phoneNumber = (new MobileNumber(phoneNo)).number;
                 (user.state = new PlaybackCounter()).value = invitationState;
                 user.color = TeamMember.nextColor();
                 adp.teamMember = user;
                 String name = contactEntry.getName();

                 String input3;
                 String invalidNumberMessage;
                 Context context = AppContextHolder.instance.getContext();
                 invalidNumberMessage = context.getResources().getString(R.string.team_number_invite_member_confirmation_title);
                 boolean valid = PhoneNumberUtils.isAllowedNumber(contactEntry.getFormattedNumber());

                 // The dialog body is the name, " :\n", then an identifier. An allowed number
                 // shows the contact label; any other shows the raw number. For example, name
                 // "Sam" with raw number "5551234" gives "Sam :\n5551234".
                 if (valid) {
                     input3 = name.concat(" :\n").concat(contactEntry.contact.getLabel());
                 } else {
                     input3 = name.concat(" :\n").concat(contactEntry.getRawNumber());
                 }
                 String yes_msg = context.getResources().getString(R.string.team_number_invite_member_yes);
                 String invalidNumberMessage2 = context.getResources().getString(R.string.team_number_invite_member_no);
                 // The invite dialog's answer goes to the adapter's context, which must implement
                 // EventListener2 or this cast throws. The dialog is tagged
                 // "invite_a_team_member".
                 EventListener2 callback = (EventListener2) adp.context;
                 AppDialogs.showThreeButtonDialog(adp.activity, invalidNumberMessage, input3, yes_msg, invalidNumberMessage2, callback, "invite_a_team_member");
                 adp.lastQuery = contactEntry.getName();
                 return;
            }
        case 1: {
                 Context context = (Context)this.firstArg;
                 Message2 userMessage = (Message2)this.secondArg;
                 // Opens DownloadPicture with the message's fileName passed under the
                 // "picture_full_url" extra.
                 Intent intent = new Intent(context, DownloadPicture.class);
                 intent.putExtra("picture_full_url", userMessage.fileName);
                 context.startActivity(intent);
                 return;
         }

        case 2: {
                 final MessageViewHolder holder = (MessageViewHolder) this.firstArg;
                 final RateKey value = (RateKey)secondArg;
                 AppUtils.disableForSecond(view);
                 // The rate is forwarded only when the holder has an active call listener. With
                 // none, the tap does nothing beyond disableForSecond.
                 DetailActionListener listener = holder.activeCall;
                 if(listener != null) {
                     listener.onAction(value.rate);
                 }
            } return;

        case 3: {
                 SelectableCardHolder itemHolder = (SelectableCardHolder) this.firstArg;
                 UseCase useCase = (UseCase) this.secondArg;
                 MultiTypeListAdapter listAdapter = itemHolder.listener;
                 if (itemHolder.getBindingAdapterPosition() != -1) {
                     String id = useCase.key;
                     // The adapter's source is used as the set of selected use-case keys. A tap
                     // adds the key if absent and removes it if present, and the row's check mark
                     // is set to the new membership.
                     Set selected = (Set) listAdapter.source;
                     boolean contains = selected.contains(id);
                     if (!contains) {
                         selected.add(id);
                     } else {
                         selected.remove(id);
                     }
                     itemHolder.setChecked(!contains);
                 }
            } return;

         case 4: {
             final CountryListAdapter adapter = ((CountryListAdapter)firstArg);
                 RowViewHolder viewHolder = (RowViewHolder) this.secondArg;
                 int index = viewHolder.getBindingAdapterPosition();
                 if(index != -1) {
                     // Single selection: the old row and the new row are both redrawn, so only one
                     // shows as selected. An old value of -1 means nothing was selected yet, and
                     // no old row is refreshed.
                     int old = adapter.selectedPosition;
                     adapter.selectedPosition = index;
                     if (old != -1) {
                         adapter.notifyItemChanged(old);
                     }
                     adapter.notifyItemChanged(adapter.selectedPosition);
                     MultiActionCallback listener = (MultiActionCallback)adapter.phoneUtilOrCallback;
                     if (listener != null) {
                         // Reads the item at the new position through getItemOrEmpty. The
                         // following routing only runs when the adapter has a MultiActionCallback,
                         // whose target must be a SingleSelectionNew.
                         String selectedCountry = CountryListAdapter.getItemOrEmpty(adapter.selectedPosition, adapter.items);
                         SingleSelectionNew activity = (SingleSelectionNew) listener.target;
                         activity.selectedValue = selectedCountry;
                         AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.selectCountry, activity.selectedValue);
                         // When adding another number, "US" goes to the user-type screen, and
                         // every other value requests numbers for that country directly.
                         if (activity.addingAnotherNumber) {
                             if ("US".equals(activity.selectedValue)) {
                                 activity.startActivity(new Intent(activity, SelectUserType.class));
                             } else {
                                 MultiSelectActivity.startNumberRequest(activity, activity.selectedValue);
                             }
                         } else if (activity.selectedValue.equals("US") && MultiSelectActivity.selectedUseCases.contains("sms")) {
                             Intent intent = new Intent(activity, SelectUserType.class);
                             activity.startActivity(intent);
                         } else {
                             AnalyticsLogger userAnalytics = UserInfo.analytics;
                             // Countries listed in allowedCountryCodes get a number request for
                             // their own code.
                             if (activity.selectedValue != null && AppConstants.allowedCountryCodes.contains(activity.selectedValue)) {
                                 MultiSelectActivity.startNumberRequest(activity, activity.selectedValue);
                             } else if ("OTHER".equals(activity.selectedValue)) {
                                 // For "OTHER", a copy of the use cases without "esim" is checked.
                                 // {call, esim} reduces to {call} and requests a CA number; {call,
                                 // sms} opens CheckDestinationSupport. The copy leaves the shared
                                 // selectedUseCases untouched.
                                 HashSet features = new HashSet(MultiSelectActivity.selectedUseCases);
                                 features.remove("esim");
                                 if (features.size() == 1 && features.contains("call")) {
                                     MultiSelectActivity.startNumberRequest(activity, "CA");
                                 } else {
                                     activity.startActivity(new Intent(activity, CheckDestinationSupport.class));
                                 }
                             } else {
                                 // Any other country, including US without sms, falls back to a CA
                                 // number request.
                                 MultiSelectActivity.startNumberRequest(activity, "CA");
                             }
                         }
                     }
                 }
            } return;

        case 5: {
            String number = (String) secondArg;
            ui.TollFreeAreaCodeAdapter numberAdapter = ((ui.TollFreeAreaCodeAdapter)firstArg);
            AppUtils.disableForSecond(view);
            // secondArg is the tapped area code, and toll-free numbers are requested for it in the
            // US.
            numberAdapter.screen.requestMobileNumbers("US", number, MobileNumber.Type.TOLLFREE);
            return;
        }

        case 6:{
                com.pelrenor.app.views.WeekdayAdapter adapter = ((com.pelrenor.app.views.WeekdayAdapter)firstArg);
                IconRowHolder viewHolder = (IconRowHolder) this.secondArg;
                int index = viewHolder.getAbsoluteAdapterPosition();
                ImageView iconView = viewHolder.icon;
                // Day indexes are boxed as Integer, so set membership compares values. Each tap
                // toggles the index in selectedDays and switches the icon to match: checked when
                // the index is in the set, empty when it is not.
                HashSet selectedIndexes = (HashSet)adapter.selectedDays;
                if (selectedIndexes.contains(index)) {
                    iconView.setImageResource(R.drawable.ic_check_box_square_empty);
                    selectedIndexes.remove(index);
                } else {
                    iconView.setImageResource(R.drawable.ic_check_square);
                    selectedIndexes.add(index);
                }
              }
             return;

        case 7: {
             final Snackbar snackbar = (Snackbar)firstArg;
             ((ClaimClickListener) this.secondArg).onClick(view);
             snackbar.dismiss();
             return;
          }

        case 8:
          MyChannelsActivity.toggleTip((MyChannelsActivity) firstArg, (View) this.secondArg, view);
          return;

        case 9: {
                MyChannelsCallbacks callback = (MyChannelsCallbacks)this.firstArg;
                AccountItem notification = (AccountItem) this.secondArg;
                AppUtils.disableForSecond(view);
                if(callback != null) {
                    MyChannelsActivity activity = callback.activity;
                    int value = MyChannelsActivity.UNSET_VALUE;
                    activity.dismissTipFromItem();
                    AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "my_channel_item");
                    ChannelVerifyViewModel model = activity.viewModel;
                    if(model.channelRules != null) {
                        // Once channel rules are loaded, the tapped item is matched to a known
                        // channel by title, subtitle and note. The match is opened if there is
                        // one. An inactive item with no match is opened itself. An active item
                        // with no match does nothing.
                        AccountItem channelNotification = model.findMatchingChannel(notification.title, notification.subtitle, notification.note);
                        if(channelNotification != null || !notification.active) {
                            model.openChannel(channelNotification != null ? channelNotification : notification);
                        }
                    } else {
                        // Without rules, the tapped item is stored as pendingChannel and the
                        // loading state is raised. A load starts only when none is in progress or
                        // awaited, so repeated taps do not start a second fetch.
                        model.pendingChannel = notification;
                        model.pendingLoading.setValue(Boolean.TRUE);
                        if(!model.inProgress && !model.awaiting) {
                            // When ready, awaiting is set before fetchChannels runs, and the
                            // result is delivered to HybridDispatcher with code 13. Otherwise
                            // requestRefresh(true) is asked for instead.
                            if (model.ready) {
                                model.awaiting = true;
                                model.loadingLive.setValue(Boolean.TRUE);
                                model.persistence.fetchChannels(new HybridDispatcher(model, 13));
                            } else {
                                model.requestRefresh(true);
                            }
                        }
                    }
                }
            } return;

        case 10: {
                MyChannelsCallbacks callback = (MyChannelsCallbacks)this.firstArg;
                Trend trend = (Trend) this.secondArg;
                AppUtils.disableForSecond(view);
                if(callback != null) {
                    MyChannelsActivity activity = callback.activity;
                    int value = MyChannelsActivity.UNSET_VALUE;
                    activity.dismissTipFromItem();
                    AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "server_channel_item");
                    ChannelVerifyViewModel viewModel = activity.viewModel;
                    // The enable dialog appears only when canProceed returns true. Otherwise the
                    // tap just dismisses the tip and logs the event.
                    if(viewModel.canProceed()) {
                        activity.showEnableChannelDialog(trend);
                    }
                }
                return;
            }

        case 11: {
                View expandableView = (View) this.firstArg;
                ImageView arrowImageView = (ImageView) this.secondArg;
                final int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                // Toggles the section: a visible view is hidden with the arrow at 0 degrees, and a
                // hidden one is shown with the arrow turned 180 degrees.
                boolean isExpanded = expandableView.getVisibility() == View.VISIBLE;
                expandableView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                arrowImageView.setRotation(isExpanded ? 0f : 180f);
            } return;

        case 12: {
                final VerifyBeforeSendPresenter presenter = (VerifyBeforeSendPresenter) this.firstArg;
                final String channel = (String) this.secondArg;
                AppUtils.disableForSecond(view);
                VerificationView verificationView = (VerificationView) presenter.target;
                // The event label embeds the channel; for example, "email" gives
                // "verify_before_send|event=banner_verify|channel=email".
                verificationView.logEvent("verify_before_send|event=banner_verify|channel=".concat(channel));
                Activity activity = verificationView.getActivity();
                // Only the exact value "sms" opens SMS verification; every other channel value
                // opens email verification.
                if ("sms".equals(channel)) {
                    Navigator.openVerifySms(activity);
                } else {
                    Navigator.openVerifyEmail(activity);
                }
            } return;

        case 13: {
            final ContactListAdapter adapter = (ContactListAdapter)firstArg;
                ContactViewHolder viewHolder = (ContactViewHolder) this.secondArg;
                Activity activity = adapter.newMessageActivity;
                // The tap is ignored while the message activity is missing or finishing, and when
                // the holder is unbound. This keeps the lookup from starting on a closing screen.
                if (activity != null && !activity.isFinishing()) {
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position != -1) {
                        ContactEntry entry = (ContactEntry)adapter.getCurrentList().get(position);
                        if (entry != null) {
                             NewMessageNew newMessageActivity = adapter.newMessageActivity;

                             String number = entry.getFormattedNumber();
                             // The lookup receives the activity, the formatted number, the contact
                             // id and 1. Its result is handled by MultiTaskCallback with code 14,
                             // which is given the entry and number.
                             ContactLookup.lookupContact(newMessageActivity, number, entry.getContactId(), 1, new MultiTaskCallback(newMessageActivity, entry, number, 14));

                        }
                    }
                }
            } return;

        case 14: {
             final RecoveryListAdapter adapter = (RecoveryListAdapter)firstArg;
                 FaqViewHolder viewHolder = (FaqViewHolder) this.secondArg;
                int position = viewHolder.getBindingAdapterPosition();
                // The position must be bound and inside items. isPm is flipped with XOR, so each
                // tap alternates between AM and PM, and only that row is redrawn.
                if (position != -1 && position < adapter.items.size()) {
                    ((TimeOfDay)adapter.items.get(position)).isPm ^= true;
                    adapter.notifyItemChanged(position);
                }
            } return;

        case 15: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter)firstArg;
                ContactInfo info = (ContactInfo) this.secondArg;
                CountrySelectionHandler handler = (CountrySelectionHandler) adapter.source;
                String regionCode = info.label;
                AtomicBoolean onNo = (AtomicBoolean)handler.flag;
                Activity activity2 = (Activity)handler.host;
                BottomSheetDialog dialog = (BottomSheetDialog)handler.dialog;
                ChannelPayload cpp = (ChannelPayload)handler.payload;
                // The flag is set to true before the bottom sheet is dismissed, so it already
                // reads true by the time dismissal runs.
                onNo.set(true);
                ChannelLimits.trackEvent(activity2, "choose_country_pick");
                dialog.dismiss();
                // A suggestion is looked up for the stored number in the picked region. When none
                // is found, the country picker is shown again with the same payload; otherwise the
                // suggestion is applied to the input.
                CountrySuggestion suggestion = CountrySuggestionFinder.find(cpp.number, regionCode);
                if (suggestion == null) {
                    ChannelLimits.showCountryPicker(cpp.activity, cpp.number, cpp.input, cpp.requestCode, cpp.candidates, cpp.source, cpp.handler);
                } else {
                    ChannelLimits.applySuggestion(cpp.input, suggestion, cpp.handler);
                }
            } return;

        case 16: {
                NumberCountryViewHolder viewHolder = (NumberCountryViewHolder) this.secondArg;
                CountryCandidateAdapter adapter = (CountryCandidateAdapter)firstArg;
                int previous = adapter.selectedIndex;
                // An unbound holder reports -1, and then the previous selection is restored with
                // nothing redrawn. A previous value below 0 means no earlier row needs redrawing.
                adapter.selectedIndex = viewHolder.getBindingAdapterPosition();
                if (adapter.selectedIndex == -1) {
                    adapter.selectedIndex = previous;
                } else {
                    ChannelLimits.trackEvent(adapter.activity, "confirm_phone_candidate");
                    if (previous >= 0) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
            } return;

        case 17: {
                MultiTypeListAdapter listAdapter = (MultiTypeListAdapter)firstArg;
                int adapterPosition = ((CountrySuggestionViewHolder) secondArg).getBindingAdapterPosition();
                if(adapterPosition != -1) {
                    NewMessageNewCallbacks callbacks = (NewMessageNewCallbacks)listAdapter.source;
                    CountrySuggestion temp = (CountrySuggestion)listAdapter.items.get(adapterPosition);
                     NewMessageNew newMessageNew = callbacks.screen;
                     boolean isActive = NewMessageNew.isActive;
                    TrackableActivity.analytics.logEventWithLabel(newMessageNew.getScreen(), AnalyticsEvent.tapButton, "country_suggestion");
                    String number = temp.number;
                    // The suggestion's region is normalised and saved as the manual region in
                    // preferences, but only when normalisation returns non-null.
                    String manualRegion = RequestHelper.normalizeRegionCode(temp.regionCode);
                    if (manualRegion != null) {
                        AppleAuthManager.getPrefsInstance().putString2("number_country.manual_region", manualRegion);
                    }
                    // An invalid suggestion does not open a conversation. When the formatter is
                    // enabled and the region normalises, the formatter is moved to that country
                    // and the cached number is set again, so the input is re-read under the new
                    // region.
                    if(!temp.isValid) {
                        CountryInputState inputState = newMessageNew.countryInputState;
                        if(inputState != null) {
                            AppStateHolder stateHolder = (AppStateHolder)inputState.formatter;
                            String countryCode = AppStateHolder.normalizeRegionCode(temp.regionCode);
                            if (countryCode != null && stateHolder.enabled) {
                                stateHolder.setCountry(countryCode);
                                stateHolder.setNumber((String) stateHolder.cache);
                            }
                        }
                        // A toll-free number gets no dialog. A mobile number gets the
                        // unusable-phone dialog. Anything else gets the format dialog with the
                        // suggestion's hint.
                        if(!PhoneNumberUtils.isTollFree(number)) {
                            if (PhoneNumberUtils.isMobile(number)) {
                                AppDialogs.showUnusablePhoneDialog(newMessageNew);
                            } else {
                                AppDialogs.showInvalidPhoneFormatDialog(newMessageNew, temp.hint);
                            }
                        }
                    } else {
                        // A valid suggestion opens a conversation with a new ContactEntry built
                        // from its number.
                        newMessageNew.startConversation(new ContactEntry(new MobileNumber(number)));
                    }
                }
            } return;

        case 18: {
                SecureMyChannelsActivity activity = ((SecureMyChannelsActivity)firstArg);
                Dialog dialog = (Dialog) this.secondArg;
                DateTimeFormatter formatter = SecureMyChannelsActivity.DATE_FORMAT;
                AppUtils.disableForSecond(view);
                VerifyCodeChannelViewModel viewModel = activity.viewModel;
                // Clears the chosen plan, refreshes the selection so the view model reflects no
                // plan, then dismisses the dialog.
                viewModel.selectedPlanId = null;
                viewModel.refreshSelection();
                dialog.dismiss();
            } return;

        case 19: {
             Datapoint datapoint = (Datapoint) this.secondArg;
            AppUtils.disableForSecond(view);
            ((Consumer)this.firstArg).accept(datapoint.key);
            return;
        }

        case 20: {
            BusinessInfo info = (BusinessInfo) this.firstArg;
            BusinessInfo target = (BusinessInfo) this.secondArg;
            TrackableActivity.analytics.logEvent(info.getScreen(), AnalyticsEvent.clickSelectBusinessSize);
            Navigator.analytics.logEvent(info.getScreen(), AnalyticsEvent.goToSelectBusinessSizePage);
            // The five size options are added in display order, and the chosen option is delivered
            // to the screen's sizeSelectionHandler.
            BusinessOptions sizes = new BusinessOptions();
            sizes.add("1");
            sizes.add("2-5");
            sizes.add("6-9");
            sizes.add("10-49");
            sizes.add("50+");
            Navigator.openSingleSelection(target, R.string.business_size, sizes, info.sizeSelectionHandler);
            return;
        }
        case 21: {
            com.google.firebase.messaging.l_2 reminder = (com.google.firebase.messaging.l_2) firstArg;
            Dialog dialog = (Dialog) secondArg;
            reminder.b_3 = true;
            reminder.F("reminder_dialog_dismiss", "x");
            dialog.dismiss();
            return;
        }

        case 22: {
             final RecoveryListAdapter adapter = (RecoveryListAdapter)firstArg;
                app.esim.FaqViewHolder viewHolder = (app.esim.FaqViewHolder) this.secondArg;
                int position = viewHolder.getBindingAdapterPosition();
                if (position != -1 && position < adapter.items.size()) {
                    ((TimeOfDay)adapter.items.get(position)).isPm ^= true;
                    adapter.notifyItemChanged(position);
                }
            } return;

        case 23: {
                 EsimManagementObserver observer = (EsimManagementObserver)this.firstArg;
                 String orderId = ((ScheduleDraft)this.secondArg).text;
                 Context context = observer.context;
                 int mode = EsimManagementActivity.DEFAULT_MODE;
                 AnalyticsLogger analytics = Navigator.analytics;
                 Intent intent = new Intent(context, EsimDetailActivity.class);
                 // The order id is stored under an extra whose key is the esim_order_id string
                 // resource, so the detail screen must read it with the same key.
                 intent.putExtra(context.getString(R.string.esim_order_id), orderId);
                 // CLEAR_TOP with SINGLE_TOP reuses a detail screen already on the back stack.
                 // Activities above it are removed, and it receives the new intent instead of a
                 // second copy being created.
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                 context.startActivity(intent);
            } return;

        case 24:{
                JaltaRaPickerAdapter picker = ((JaltaRaPickerAdapter)firstArg);
                LabelViewHolder labelHolder = (LabelViewHolder) this.secondArg;
                int index = labelHolder.getBindingAdapterPosition();
                // Only a bound row different from the current selection is selected; tapping the
                // selected row again does nothing. selectItem receives an ActionRunnable built
                // from onDaySelected and 20.
                if(index != -1 && picker.selectedIndex != index) {
                    picker.selectItem(index, new ActionRunnable(picker.onDaySelected, 20));
                    return;
                }
              }
            return;

        case 25: {
                 final JaltaRaDayAdapter adapter = (JaltaRaDayAdapter)firstArg;
                 final JaltaRaDayViewHolder viewHolder = (JaltaRaDayViewHolder)secondArg;
                 final int position = viewHolder.getBindingAdapterPosition();
                 if(position != -1) {
                     ScheduleObserver observer = adapter.onDayClicked;
                      ChannelSlot slot = (ChannelSlot)adapter.getItemAt(position);
                      SchedulePanelController panelController = observer.controller;
                      // Disabled slots ignore taps. For an enabled slot, the year, month and day
                      // are copied into the picker state before the grid and then the label are
                      // redrawn, so both read the new date.
                      if (slot.enabled) {
                          SchedulePickerState state = panelController.state;
                          state.selectedYear = slot.year;
                          state.selectedMonth = slot.month;
                          state.selectedDay = slot.day;
                          panelController.updateCalendarGrid();
                          panelController.updateDateLabel();
                      }
                 }
             }
            return;

        case 26: {
                WelcomeGetTollFreeNumber screen = (WelcomeGetTollFreeNumber)firstArg;
                // The chosen number is stored before updateSelection runs. The popup is then
                // dismissed and its reference cleared, so later code sees no popup open.
                screen.selectedNumber = (String)secondArg;
                screen.updateSelection();
                PopupWindow popup = screen.popupWindow;
                if (popup != null) {
                    popup.dismiss();
                    screen.popupWindow = null;
                }
            } return;

        case 27: {
            Consumer consumer = (Consumer)this.firstArg;
            CityOption selectedCityOption = (CityOption) this.secondArg;
            // With a null consumer, the tap is ignored entirely, including the disableForSecond
            // call.
            if (consumer != null) {
                AppUtils.disableForSecond(view);
                consumer.accept(selectedCityOption);
            }
            return;
        }

        case 28: {
                 TollFreePrefixAdapter prefixAdapter = (TollFreePrefixAdapter)firstArg;
                 PrefixOption opt = (PrefixOption)secondArg;
                 // Forwards the prefix to the static onPrefixSelected, using the adapter
                 // listener's target as the vanity-number screen.
                 WelcomeGetVanityNumber.onPrefixSelected((WelcomeGetVanityNumber)prefixAdapter.listener.target, opt);
            } return;

        // Reached by every action value without its own case, including negative ones. Both
        // arguments are cast to the types below.
        default: {
             Nj model = (Nj)this.firstArg;
                 Image image = (Image)this.secondArg;
                 Nj.a(model, image, view);
                 return;
         }
      }
   }


}
