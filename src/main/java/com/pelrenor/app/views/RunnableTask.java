/*
 * Runs one of many small screen actions, picked by the action code given at construction, against
 * a target whose type that code determines. Each case casts target, so a mismatched pair throws
 * ClassCastException only when run. Most cases finish a screen, refresh views, show a dialog or
 * start another activity; case 4 blocks on a download, case 2 writes to the database and case 9
 * calls the server.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.widget.Switch;

import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.TeamMemberDaoImpl;
import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import app.ui.ContactListBaseAdapter;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.request.FutureTarget;

public final class RunnableTask implements Runnable {
    public final int action;
    /**
     * Its type varies by action, for example an AlertDialog.Builder for 1, a Switch for 3, and a
     * wrapper holding the real screen for 0 and 20.
     */
    public final Object target;
    public RunnableTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0:
                MultiCallbackHandler pending = (MultiCallbackHandler) target;
                AccountInfoNew accountInfo = (AccountInfoNew) pending.target;
                // The task can run after the screen has closed, so views refresh only while the
                // activity is neither finishing nor destroyed.
                if (!accountInfo.isFinishing() && !accountInfo.isDestroyed()) {
                    accountInfo.refreshViews();
                }
                break;
            case 1:
                ((AlertDialog.Builder) target).show();
                break;
            case 2:
                CallForwarding call = (CallForwarding) target;
                ArrayList<CallForwardingItem> list = call.forwardingItems;
                TeamMemberDaoImpl dao = PaywallHelper.smsDao;
                // Each forwarding item's mode is written to the member found by its transfer
                // number; items with no stored member are skipped, and each match is a separate
                // update.
                for(int i = 0; i < list.size(); i++) {
                    TeamMember member = dao.findByNumber(list.get(i).transferMember);
                    if (member != null) {
                        // The member row keeps the forwarding mode in its transfer_mode column, read into name.
                        member.name = list.get(i).transferMode;
                        dao.update(member);
                    }
                }
                break;
            case 3:
                Switch switchRef = (Switch) target;
                // Turns the switch off.
                switchRef.setChecked(false);
                break;
            case 4:
                DownloadPicture downloadPicture = (DownloadPicture) target;
                try {
                    // Loads the picture as a bitmap and blocks until it is ready
                    DownloadPicture self = downloadPicture.self;
                    // Glide's FutureTarget.get rejects the main thread, so this case has to run on
                    // a background thread.
                    FutureTarget futureTarget = com.bumptech.glide.Glide.with(self).asBitmap().load(downloadPicture.pictureUrl).submit();
                    downloadPicture.insetImageToGallery((Bitmap) futureTarget.get());
                } catch (ExecutionException | InterruptedException e) {
                    // Restoring the interrupt flag lets code up the stack see the interruption; on
                    // either failure the picture is not saved and the error is only printed.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    e.printStackTrace();
                }
                break;
            case 5:
                EditIndividualSchedule individualSchedule = (EditIndividualSchedule) target;
                individualSchedule.finish();
                break;
            case 6:
                Navigator.openMultiSelect(((FreePlanTermsAccountCallback) target).terms);
                break;
            case 7:
                GetPlan plan = (GetPlan) target;
                plan.updatePromoCountdown();
                break;
            case 8:
                Activity activity = (ImportNumberForm) target;
                // Paid users import at once; others are sent to GetPlanNew with the import number,
                // its type and the default country.
                if (UserInfo.isPaidActive()) {
                    ImportNumberForm.importNumber(activity);
                } else {
                    // These flags are static fields, so they stay set after this activity is gone.
                    ImportNumberForm.formSubmitted = true;
                    MobileNumber number = UserInfo.getImportNumber();
                    String numberStr = number.number;
                    Intent planIntent = new Intent(activity, GetPlanNew.class);
                    planIntent.putExtra("selectedMobileNumber", number);
                    planIntent.putExtra("country", Country.DEFAULT);
                    planIntent.putExtra("numberType", (Parcelable) number.getNumberType());
                    planIntent.putExtra("numberStr", numberStr);
                    planIntent.putExtra("isImportingNumber", true);
                    // CLEAR_TOP with SINGLE_TOP reuses a GetPlanNew already in the task, closing
                    // what is above it and handing it this intent through onNewIntent.
                    planIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    GetPlanNew.hasPendingImport = true;
                    UserInfo.setSelectedNumber(numberStr);
                    activity.startActivity(planIntent);
                }
                break;
            case 9:
                ImportNumberVerification verification = (ImportNumberVerification) target;
                String verifyNumber = verification.mobileNumber.number;
                // The request is enqueued, so run returns before the server answers;
                // CallbackDispatcher code 4 handles the reply.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(4);
                String userToken = UserInfo.instance.getUserToken();
                String phoneNumber = UserInfo.getUserNumber();
                String deviceToken = UserInfo.instance.getDeviceId();
                ServerSideApi.apiService.makeVerifyCall("YOUR_API_KEY",
                        "android", userToken, phoneNumber, deviceToken, verifyNumber)
                        .enqueue(ServerSideApi.callbackFor(callbackDispatcher, "makeVerifyCall"));
                break;
            case 10:
                MenuSettings menuSettings = (MenuSettings) target;
                Intent intent = new Intent(menuSettings, EasySingleSelection.class);
                intent.putExtra("title", R.string.activation_key);
                ArrayList<String> keys;
                // Operation type 129 offers child keys and preselects the stored index; any other
                // type offers sibling keys and preselects the current key, where indexOf gives -1
                // if that key isn't among them.
                if (menuSettings.operationType == 129) {
                    keys = menuSettings.existingMenu.getAvailableChildKeys();
                    intent.putExtra("alreadySelectedItemIndex", menuSettings.selectedKeyIndex);
                } else {
                    keys = menuSettings.existingMenu.getAvailableSiblingKeys();
                    intent.putExtra("alreadySelectedItemIndex", keys.indexOf(menuSettings.activationKey));

                }

                intent.putStringArrayListExtra("items", keys);
                // Request code 126 tags the picked key when the result comes back.
                menuSettings.startActivityForResult(intent, 126);
                break;
            case 11:
                MobilePaymentJsBridge jsBridge = (MobilePaymentJsBridge) target;
                MobilePaymentJsBridge.loadPaymentPage(jsBridge.activity, jsBridge.webView);
                break;
            case 12:
                ((CallEndRatingRunnable) target).run();
                break;
            case 13:
                ProofOfXXX proof = (ProofOfXXX) target;
                proof.openDocumentTypeSelection();
                break;
            case 14:
                ReceiveCall receiveCall = (ReceiveCall) target;
                // ActivityActionHandler code 8 handles the button, with the tag "output".
                AppDialogs.showActionDialog(receiveCall, receiveCall.getString(R.string.grant_permission_and_enable_call), "", receiveCall.getString(R.string.okay_got_it), new ActivityActionHandler(receiveCall, 8), "output");
                break;
            case 15:
                ReferralProgram rf = (ReferralProgram) target;
                Intent accountIntent = new Intent(rf, AccountInfo.class);
                rf.startActivity(accountIntent);
                break;
            case 16:
                ReferralProgramSelectContacts contacts = (ReferralProgramSelectContacts) target;
                boolean allSelected = true;
                int j = 0;
                ContactListBaseAdapter adapter = contacts.adapter;
                if (adapter != null) {
                    // With no visible contacts allSelected stays true and the label reads
                    // "Unselect all"; three visible with one unpicked gives "Select all". A null
                    // adapter leaves the label untouched.
                    while (j < adapter.visibleItems.size()) {
                        // The label says "Unselect all" only when every visible contact is picked.
                        allSelected = allSelected & adapter.visibleItems.get(j).selected;
                        j++;
                    }
                    int resId;
                    if (allSelected) {
                        resId = R.string.unselect_all;
                    } else {
                        resId = R.string.select_all;
                    }
                    contacts.selectAllView.setText(resId);
                }
                break;
            case 17:
                RegistrationOverview regOverview = (RegistrationOverview) target;
                // Starts the purchase of the A2P registration credit product.
                regOverview.startPurchase(CreditProduct.A2P_REGISTRATION);
                break;
            case 18:
                RequestARefund refund = (RequestARefund) target;
                // Serves as the OK action of the refund-received dialog in MultiActionCallback
                // kind 7.
                refund.finish();
                break;
            case 19:
                ((TrackableActivity) target).finish();
                break;
            case 20:
                // ActionReceiver carries the AccountInfo activity that logs out.
                AccountInfo accountInfoActivity = (AccountInfo) ((ActionReceiver) target).activity;
                AccountInfo.logOutFromActivity(accountInfoActivity);
                break;
            case 21:
                UpgradePlanNew upgradePlanNew = (UpgradePlanNew) target;
                // The UI refresh is skipped once AppUtils reports the activity invalid.
                if (AppUtils.isActivityInvalid(upgradePlanNew)) {
                    return;
                }
                upgradePlanNew.refreshPlanUi();
                break;
            case 22:
                UsefulTips usefulTips = (UsefulTips) target;
                // Cases 22 and 23 do the same for the two tips screens.
                Navigator.openMultiSelect(usefulTips);
                break;
            case 23:
                UsefulTipsNew usefulTipsNew = (UsefulTipsNew) target;
                Navigator.openMultiSelect(usefulTipsNew);
                break;
            default:
                // Every other action number, including negatives, treats target as
                // VerifyYourAccount.
                VerifyYourAccount verifyYourAccount = (VerifyYourAccount) target;
                verifyYourAccount.verifyWithSnaOrRequestVerificationCode();
                break;
        }
    }
}
