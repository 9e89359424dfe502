/*
 * Sends a click on one settings row to the screen or action for the row id fixed at construction.
 * The owning SettingsTab supplies the activity and starts the new screens. Ids 0 to 20 each have a
 * case, and any other id opens the auto reply text screen. Most cases first check the activity
 * with AppUtils.isActivityInvalid, and several also need Navigator.checkPaidPlan to pass, so a
 * click can do nothing. Row 10 gives ConsentManager an AppCallbackAdapter that wraps the activity,
 * and that adapter's onDone shows the consent failure dialog.
 */
package app.inbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.MemberNotifyRunnable;
import app.callbacks.Navigator;
import app.callbacks.TaskRunnable;
import app.ads2.ConsentManager;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MoreResourcesTab;
import com.pelrenor.app.tabs.SettingsTab;
import com.pelrenor.app.views.AccountInfo;
import com.pelrenor.app.views.AddName;
import com.pelrenor.app.views.AddOnMMS;
import com.pelrenor.app.views.AddOnVirtualReceptionist;
import com.pelrenor.app.views.AutoReplyText;
import com.pelrenor.app.views.FragmentContainerActivity;
import com.pelrenor.app.views.GreetingSetting;
import com.pelrenor.app.views.ReferralProgramEntry;
import com.pelrenor.app.views.RingtoneOptionsToCall;
import com.pelrenor.app.views.RingtoneOptionsToText;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.VoicemailMessage;
import com.pelrenor.app.views.VoicemailToText;
import com.pelrenor.app.views.VoicemailTranscription;

public final class SettingsRowClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick and is never changed after construction.
     */
    public final int rowId;
    /**
     * The parent row layout passed in. Only cases 6 and 14 use it: as the view for
     * onGetHelpClicked and as the context for contact sync.
     */
    public final View layout;
    public final SettingsTab tab;

    public SettingsRowClickListener(SettingsTab tab, LinearLayout parent, int id) {
        this.rowId = id;
        this.tab = tab;
        this.layout = parent;
    }

    @Override
    public final void onClick(View v) {
        switch (rowId) {
            case 0:
                FragmentActivity activityVmToText = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityVmToText)) {
                    tab.startActivity(new Intent(activityVmToText, VoicemailToText.class));
                }
                break;

            case 1:
                FragmentActivity activityMms = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityMms)) {
                    tab.startActivity(new Intent(activityMms, AddOnMMS.class));
                }
                break;

            // Rows 2 and 3 make the same call with the same null arguments.
            case 2:
                FragmentActivity activityOv = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityOv))
                    Navigator.openMyChannels(activityOv, null, null);
                break;

            case 3:
                FragmentActivity activityWc = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityWc))
                    Navigator.openMyChannels(activityWc, null, null);
                break;

            case 4:
                FragmentActivity activityRc = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityRc))
                    tab.startActivity(new Intent(activityRc, RingtoneOptionsToCall.class));
                break;

            case 5:
                FragmentActivity activityRt = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityRt))
                    tab.startActivity(new Intent(activityRt, RingtoneOptionsToText.class));
                break;

            case 6:
                // Help handling is left to SettingsTab, and no activity check is made here.
                SettingsTab.onGetHelpClicked(tab, layout);
                break;

            case 7:
                // Start the fragment container activity with "More Resources" fragment
                Context context = tab.getContext();
                // The fragment is chosen by the class name in the FRAGMENT_NAME extra. This row
                // starts it from the tab's context with no activity check.
                Intent moreResourcesIntent = new Intent(context, FragmentContainerActivity.class);
                moreResourcesIntent.putExtra("FRAGMENT_NAME", MoreResourcesTab.class.getName());
                context.startActivity(moreResourcesIntent);
                break;

            case 8:
                FragmentActivity activityAi = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityAi))
                    tab.startActivity(new Intent(activityAi, AccountInfo.class));
                break;

            case 9:
                FragmentActivity activityUl = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityUl)) {
                    // Free plans go to UpgradeFreePlanNew; every other plan goes through
                    // Navigator.openUpgradePlan.
                    if (UserInfo.instance.isFreePlan()) {
                        Intent upgradeFreePlanIntent = new Intent(activityUl, UpgradeFreePlanNew.class);
                        activityUl.startActivity(upgradeFreePlanIntent);
                    } else {
                        Navigator.openUpgradePlan(activityUl, null);
                    }
                }
                break;

            case 10:
                FragmentActivity activityGdpr = tab.getActivity();
                // No activity check is made here. The adapter's onDone casts this activity back
                // and shows the consent-form-load-failed dialog whenever ConsentManager calls it.
                ConsentManager.getInstance().loadConsentForm(activityGdpr, true,
                        new AppCallbackAdapter(activityGdpr));
                break;

            case 11:
                FragmentActivity activityRef = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityRef))
                    tab.startActivity(new Intent(activityRef, ReferralProgramEntry.class));
                break;

            case 12:
                FragmentActivity activityGr = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityGr)) {
                    // When the virtual receptionist switch setting is on, a dialog appears in
                    // place of the greeting screen. The tab handles that dialog's action
                    // "direct_to_virtual_receptionist".
                    boolean goThere = OnboardingUtils.isSettingEnabled(UserInfo.instance, "is_virtual_receptionist_switch_active");
                    if (goThere) {
                        AppDialogs.showActionDialog(activityGr, tab.getString(R.string.direct_to_virtual_receptionist_page),
                                "", tab.getString(com.tapjoy.sdk.R.string.ok), tab, "direct_to_virtual_receptionist");
                    } else {
                        tab.startActivity(new Intent(activityGr, GreetingSetting.class));
                    }
                }
                break;

            case 13:
                FragmentActivity activityTm = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityTm) && Navigator.checkPaidPlan(activityTm)) {
                    FragmentActivity act = tab.getActivity();
                    String[] perms = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
                    // The request is recorded before the check, so it is noted even when both
                    // contact permissions are already granted.
                    ContactUtils.recordPermissionRequest(act, perms);
                    // With both permissions granted, the tab continues at once through
                    // "team_member_granted". Otherwise only the missing permissions are requested,
                    // with TaskRunnable and MemberNotifyRunnable code 1 passed as the two
                    // callbacks.
                    if (ContactUtils.hasPermissions(act, perms)) {
                        tab.handleAction("team_member_granted");
                    } else {
                        String[] missing = ContactUtils.getMissingPermissions(act, perms);
                        ContactUtils.showPermissionRequest(act, missing,
                                new TaskRunnable(tab, missing, act, perms, tab),
                                new MemberNotifyRunnable(tab, 1));
                    }
                }
                break;

            case 14:
                // Sync uses the parent layout's context, not the tab's activity.
                ContactUtils.syncContacts(layout.getContext());
                break;

            case 15:
                // The builder can return null, and the click then does nothing.
                Intent changeNumberIntent = Navigator.buildChangeNumberIntent(tab.getActivity());
                if (changeNumberIntent != null) {
                    tab.startActivity(changeNumberIntent);
                }
                break;

            case 16:
                FragmentActivity activityBc = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityBc) && Navigator.checkPaidPlan(activityBc)) {
                    tab.startActivity(new Intent(activityBc, BuyExtraCredits.class));
                }
                break;

            case 17:
                FragmentActivity activityV = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityV)) {
                    tab.startActivity(new Intent(activityV, VoicemailMessage.class));
                }
                break;

            case 18:
                FragmentActivity activityVt = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityVt)) {
                    tab.startActivity(new Intent(activityVt, VoicemailTranscription.class));
                }
                break;

            case 19:
                FragmentActivity activityCf = tab.getActivity();
                // Braceless if: the call forwarding intent is built and started only when both
                // checks pass.
                if (!AppUtils.isActivityInvalid(activityCf) && Navigator.checkPaidPlan(activityCf))
                    tab.startActivity(Navigator.buildCallForwardingIntent(activityCf));
                break;

            case 20:
                FragmentActivity activityVr = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityVr) && Navigator.checkPaidPlan(activityVr)) {
                    // An unavailable virtual receptionist leads to the add-on page. An available
                    // one without a first name leads to AddName tagged with sourceAction. The data
                    // fetch runs only when both conditions hold.
                    boolean available = UserInfo.isVirtualReceptionistAvailable();
                    if (!available) {
                        tab.startActivity(new Intent(activityVr, AddOnVirtualReceptionist.class));
                    } else {
                        boolean hasFirstName = UserInfo.hasFirstName();
                        if (!hasFirstName) {
                            Intent addNameIntent = new Intent(activityVr, AddName.class);
                            addNameIntent.putExtra("sourceAction", "clickVirtualReceptionist");
                            tab.startActivity(addNameIntent);
                        } else {
                            ServerSideApi.getVirtualReceptionistData(activityVr);
                        }
                    }
                }
                break;

            default:
                // Any rowId outside 0 to 20 lands here.
                FragmentActivity activityAt = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityAt))
                    tab.startActivity(new Intent(activityAt, AutoReplyText.class));
                break;
        }
    }
}
