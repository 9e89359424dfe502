package com.pelrenor.app.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.ResultCallback;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import app.tasks7.ScheduleSaveTask;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

/**
 * One click listener class serves many screens. actionId picks the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException. Any id other than 0 to 28 falls to
 * the default branch, which expects an UpgradePlanNew.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    /**
     * Nothing is checked here. A mismatch between target and actionId only shows up on the first
     * click.
     */
    public ViewClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ((AskPermissionNew) this.target).clickConfirm(view);
                return;
            case 1:
                AutoReply this_this = (AutoReply) this.target;
                int REQUEST_AUTO = AutoReply.REQUEST_AUTO_REPLY;
                this_this.onAutoReplyClicked();
                return;
            case 2:
                // AutoReplyCall and AutoReplyText are held as AutoReply, so both save through the
                // shared saveAutoReply.
                AutoReply this_this2 = (AutoReplyCall) this.target;
                int RESULT_AUTO = AutoReplyCall.RESULT_AUTOREPLY;
                this_this2.getClass();
                // disableForSecond runs before the save so a quick second tap is not taken as
                // another save.
                AppUtils.disableForSecond(view);
                this_this2.saveAutoReply();
                return;
            case 3:
                AutoReply this_this3 = (AutoReplyText) this.target;
                int RESULT_AUTO2 = AutoReplyText.RESULT_AUTOREPLY;
                this_this3.getClass();
                AppUtils.disableForSecond(view);
                this_this3.saveAutoReply();
                return;
            case 4:
                ((CancelSubscription) this.target).clickContinueToDelete(view);
                return;
            case 5:
                ChangeNumber this_this4 = (ChangeNumber) this.target;
                AnalyticsLogger tracker = ChangeNumber.analytics;
                Intent intent = new Intent(this_this4, SelectAreaCode.class);
                // Both flags are set to true for the same change-number flow.
                intent.putExtra("isChangingNumber", true);
                intent.putExtra("changeNumber", true);

                // Use the current line's country when it qualifies, else the configured default country.
                AccountNumber currentNumber = AccountNumberStore.getCurrentLine();
                Country defaultCountry;
                // A missing current line or one that is not one-time falls back to the configured
                // country code.
                if (currentNumber != null && currentNumber.isOneTime) {
                    defaultCountry = new Country(currentNumber.resolveRegion());
                } else {
                    defaultCountry = new Country(AppHelpers.getCountryCode());
                }
                intent.putExtra("country", defaultCountry);

                this_this4.startActivity(intent);

                return;
            case 6:
                ChooseCarrier this_this42 = (ChooseCarrier) this.target;
                int DEFAULT_INDEX = ChooseCarrier.DEFAULT_INDEX;
                this_this42.onBackPressed();
                return;
            case 7:
                ChooseMobileNumber this_this5 = (ChooseMobileNumber) this.target;
                AnalyticsLogger tracker2 = ChooseMobileNumber.tracker;
                AppUtils.disableForSecond(view);
                this_this5.searchMoreNumbers();
                return;
            case 8:
                ContactDetail this_this6 = (ContactDetail) this.target;
                int initialValue = ContactDetail.initialValue;
                AppUtils.disableForSecond(view);
                // The chat runnable is handed to runWithPermissions rather than run here.
                Runnable maybeChat = new ContactDetailRunnable(this_this6, 1);
                ContactUtils.runWithPermissions(this_this6, this_this6.permissions, maybeChat);
                return;
            case 9:
                ((ContactUs) this.target).contactUsSubmit(view);
                return;
            case 10:
                ((DialPad) this.target).clickOnNewContact(view);
                return;
            case 11:
                DownloadPicture this_this7 = (DownloadPicture) this.target;
                int DEFAULT_INDEX2 = DownloadPicture.DEFAULT_INDEX;
                this_this7.getClass();
                AppUtils.disableForSecond(view);
                AppDialogs.showThreeButtonDialog(this_this7, this_this7.getResources().getString(R.string.download_picture_confirm_title), "", this_this7.getResources().getString(R.string.download_picture_confirm), this_this7.getResources().getString(R.string.no), this_this7, "download_picture");
                return;
            case 12:
                EditIndividualSchedule this_this8 = (EditIndividualSchedule) this.target;
                int DEFAULT_INDEX3 = EditIndividualSchedule.DEFAULT_INDEX;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEvent(this_this8.getScreen(), AnalyticsEvent.saveIndividualSchedule);
                // Each time is the picker's displayed label at its current index, converted to
                // 24-hour form before saving.
                String startTime = AppHelpers.to24HourTime(this_this8.startTimePicker.getDisplayedValues()[this_this8.startTimePicker.getValue()]);
                String endTime = AppHelpers.to24HourTime(this_this8.endTimePicker.getDisplayedValues()[this_this8.endTimePicker.getValue()]);
                // With no weekday selected the method returns before any loading dialog or server
                // task, so nothing is saved.
                if (((HashSet) this_this8.weekdayAdapter.selectedDays).size() == 0) {
                    AppDialogs.showSimpleDialogNoCallback("", this_this8, this_this8.getString(R.string.you_have_not_selected_a_day_yet), this_this8.getResources().getString(R.string.okay_got_it));
                    return;
                }
                ProgressDialog loadingDialog = ServerSideApi.getLoadingDialog(this_this8, R.string.server_connecting);
                AppDialogs.showStyledDialog(loadingDialog);
                // The loading dialog goes into the callback so the result handler has the dialog
                // that was shown here.
                new ScheduleSaveTask(this_this8, (HashSet) this_this8.weekdayAdapter.selectedDays, startTime, endTime, this_this8.phoneNumber, this_this8.scheduleType, this_this8.targetScheduleId, new ResultCallback(3, this_this8, loadingDialog)).execute(new Void[0]);
                return;
            case 13:
                FAQ this_this9 = (FAQ) this.target;
                int DEFAULT_VALUE = FAQ.DEFAULT_VALUE;
                this_this9.getClass();
                Navigator.openWhatsAppChat(this_this9);
                return;
            case 14:
                // Here the target is a plain Runnable, not an activity.
                Runnable runnable2 = (Runnable) this.target;
                AnalyticsLogger tracker3 = GetPlan.analytics;
                runnable2.run();
                return;
            case 15:
                ((MultiSelectActivity) this.target).clickContinueButton(view);
                return;
            case 16:
                PersonalScheduleDetail.handleAddClick((PersonalScheduleDetail) this.target, view);
                return;
            case 17:
                Activity previewDoc = (PreviewDocument) this.target;
                int DEFAULT_VALUE2 = PreviewDocument.DEFAULT_VALUE;
                previewDoc.getClass();
                AppUtils.disableForSecond(view);
                Intent returnIntent = new Intent();
                // The "uri" extra this screen was started with is returned under "uriString",
                // tagged with its source.
                String srcPdf = previewDoc.getIntent().getStringExtra("uri");
                returnIntent.putExtra("uriString", srcPdf);
                returnIntent.putExtra("activitySource", "PreviewDocument");
                Log.d("preview uri", srcPdf);
                // setResult comes before finish so the caller receives RESULT_OK and the extras.
                previewDoc.setResult(Activity.RESULT_OK, returnIntent);
                previewDoc.finish();
                return;
            case 18:
                ProofOfXXX this_this10 = (ProofOfXXX) this.target;
                int DEFAULT_FLAG_VALUE = ProofOfXXX.DEFAULT_FLAG_VALUE;
                this_this10.finish();
                return;
            case 19:
                ReferralProgram this_this11 = (ReferralProgram) this.target;
                int DEFAULT_FLAG = ReferralProgram.DEFAULT_FLAG;
                // Users without a user name are asked to complete their profile before choosing
                // contacts.
                if (UserInfo.getUserName().isEmpty()) {
                    AppDialogs.showTwoButtonDialog(this_this11, this_this11.getString(R.string.request_complete_profile_title), this_this11.getString(R.string.request_complete_profile_content), this_this11.getString(R.string.dialog_ok), this_this11.getString(R.string.request_complete_profile_cancel), new RunnableTask(this_this11, 15), null);
                    return;
                } else {
                    this_this11.startActivity(new Intent(this_this11, ReferralProgramSelectContacts.class));
                    return;
                }
            case 20:
                ReferralProgramSelectContacts this_this12 = (ReferralProgramSelectContacts) this.target;
                ArrayList<ContactEntry> contacts = this_this12.contacts;
                JSONArray contactsInvited = new JSONArray();
                for (int j = 0; j < contacts.size(); j++) {
                    ContactEntry entry = contacts.get(j);
                    // Only picked contacts with a number are sent. A JSONException on one contact
                    // is reported and that contact is skipped, while the rest are kept.
                    if (entry.selected) {
                        JSONObject contactInvited = new JSONObject();
                        try {
                            MobileNumber num = entry.number;
                            if (num == null) {
                                num = null;
                            }
                            if (num != null) {
                                contactInvited.put("name", entry.getName());
                                contactInvited.put("number", entry.getFormattedNumber());
                                contactsInvited.put(contactInvited);
                            }
                        } catch (JSONException e) {
                            AnalyticsLogger.getInstance().reportError(e);
                            e.printStackTrace();
                        }
                    }
                }
                Intent draftMessageIntent = new Intent(this_this12, ReferralProgramDraftMessage.class);
                try {
                    // Any exception from passing the list or starting the draft screen is treated
                    // as too many contacts, and the user is asked to pick fewer.
                    draftMessageIntent.putExtra("contacts_invited", contactsInvited.toString());
                    this_this12.startActivity(draftMessageIntent);
                    return;
                } catch (Exception ex) {
                    AnalyticsLogger.getInstance().reportError(ex);
                    AppDialogs.showSimpleDialogNoCallback(this_this12.getString(R.string.please_select_fewer_contacts), this_this12, "", this_this12.getString(R.string.okay_got_it));
                    return;
                }
            case 21:
                RegisterCallerInfo this_this13 = (RegisterCallerInfo) this.target;
                int initialValue2 = RegisterCallerInfo.initialValue;
                this_this13.getClass();
                // The result comes back under request code 141.
                this_this13.startActivityForResult(new Intent(this_this13, RegistrationCallerInfoWeb.class), 141);
                return;
            case 22:
                RequestARefund this_this14 = (RequestARefund) this.target;
                int initialValue3 = RequestARefund.initialValue;
                String title = this_this14.getString(R.string.request_a_refund_dialog_title);
                String option0 = this_this14.getString(R.string.request_a_refund_option_0);
                String option1 = this_this14.getString(R.string.request_a_refund_option_1);
                String option2 = this_this14.getString(R.string.request_a_refund_option_2);
                String option3 = this_this14.getString(R.string.request_a_refund_option_3);
                String option4 = this_this14.getString(R.string.request_a_refund_option_4);
                String option5 = this_this14.getString(R.string.request_a_refund_option_5);
                // The order of this array is the order of the items in the dialog. option5 is also
                // passed on its own so the listener can tell that item apart.
                CharSequence[] options = (CharSequence[]) new CharSequence[]{option0, option1, option2, option3, option4, option5}.clone();
                AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(this_this14, title);
                builder.setItems(options, new DialogChoiceListener(this_this14, options, option5));
                builder.show();
                return;
            case 23:
                RingtoneOptionsToCall this_this15 = (RingtoneOptionsToCall) this.target;
                int DEFAULT_INDEX4 = RingtoneOptionsToCall.DEFAULT_INDEX;
                this_this15.finish();
                return;
            case 24:
                RingtoneOptionsToText this_this16 = (RingtoneOptionsToText) this.target;
                int DEFAULT_INDEX5 = RingtoneOptionsToText.DEFAULT_INDEX;
                // The player is released before finish so playback does not outlive the screen.
                this_this16.releasePlayer();
                this_this16.finish();
                return;
            case 25:
                SingleSelectionNew this_this17 = (SingleSelectionNew) this.target;
                int defaultTitle = SingleSelectionNew.defaultTitle;
                AnalyticsLogger.getInstance().logEventWithLabel(this_this17.getScreen(), AnalyticsEvent.selectCountry, this_this17.selectedValue);
                Intent resultIntent = new Intent();
                String pendingValue = this_this17.selectedValue;
                // selectedValue is logged and returned to the caller as "selected_value".
                resultIntent.putExtra("selected_value", pendingValue);
                this_this17.setResult(Activity.RESULT_OK, resultIntent);
                this_this17.finish();
                return;
            case 26:
                TeamNumberInvite this_this18 = (TeamNumberInvite) this.target;
                int DEFAULT_INDEX6 = TeamNumberInvite.DEFAULT_INDEX;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(this_this18.getScreen(), AnalyticsEvent.addContact, "");
                Intent addToContactsIntent = new Intent("android.intent.action.INSERT");
                // The insert intent opens with an empty name and closes the editor once saving
                // completes.
                addToContactsIntent.setType("vnd.android.cursor.dir/contact");
                addToContactsIntent.putExtra("name", "");
                addToContactsIntent.putExtra("finishActivityOnSaveCompleted", true);
                try {
                    this_this18.startActivityForResult(addToContactsIntent, 109);
                    return;
                } catch (ActivityNotFoundException aEx) {
                    AnalyticsLogger.getInstance().reportError(aEx);
                    AppDialogs.showSimpleDialogNoCallback(this_this18.getString(R.string.cannot_insert_contact_title), this_this18, this_this18.getString(R.string.cannot_insert_contact_content), this_this18.getString(R.string.ok));
                    return;
                }
            case 27:
                UpgradeFreePlanNew this_this19 = (UpgradeFreePlanNew) this.target;
                int defaultIndex = UpgradeFreePlanNew.DEFAULT_INDEX;
                // A null view is passed since this click does not come from the "see rates" view
                // itself.
                this_this19.clickSeeRates(null);
                return;
            case 28:
                UpgradePlan this_this20 = (UpgradePlan) this.target;
                AnalyticsLogger analytics2 = UpgradePlan.analytics;
                AppUtils.disableForSecond(view);
                this_this20.startActivity(new Intent(this_this20, BuyExtraCredits.class));
                return;
            default:
                UpgradePlanNew this_this21 = (UpgradePlanNew) this.target;
                int purchaseId = UpgradePlanNew.DEFAULT_OPTION;
                // Only PurchaseOption views change the selection. A click from any other view does
                // nothing.
                if (view instanceof PurchaseOption) {
                    this_this21.selectOption((PurchaseOption) view);
                    return;
                } else {
                    this_this21.getClass();
                    return;
                }
        }
    }
}
