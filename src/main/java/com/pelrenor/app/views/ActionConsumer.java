/*
 * Routes one Consumer callback to the screen or task held in target, and mode picks which
 * follow-up runs. Most branches first check that the screen is still usable and then refresh it.
 * The Boolean results of modes 5 and 6 also decide whether notification config is reloaded. Mode 0
 * also changes the selected line, mode 3 decides where the user goes next, and mode 4 only
 * forwards its task.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.MainTabNew;

import app.ads2.NotificationConfig;
import app.ads2.PhoneCallManager2;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.lines.AccountNumber;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Dispatches by mode. The types of target and value are fixed per mode: 0
 * AccountInfoNew/AccountNumber, 1 AddOnMMS, 2 DoNotDisturb, 3 BririVel/Exception, 4
 * CallEndedTask, 5 ReferralProgramEntry, 6 UpgradeFreePlan, any other VoicemailMessage. A
 * mismatched pair throws ClassCastException.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Screen or task that the mode's branch casts and acts on, so its class must match the mode.
     */
    public final Object target;
    public final int mode;

    public ActionConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                final AccountInfoNew accountInfoNew = (AccountInfoNew) (this.target);
                final AccountNumber accountNumber = (AccountNumber) value;
                int defaultIndex = AccountInfoNew.DEFAULT_INDEX;
                // Case 0 stops on an invalid screen, then stops again when the tapped number is
                // already the second number, so picking it again causes no call refresh or log
                // entry.
                if (AppUtils.isActivityInvalid(accountInfoNew)) {
                    return;
                }
                if (accountNumber.phoneNumber.equals(UserInfo.getSecondNumber())) {
                    return;
                }
                // Access level 3 sends the user to reactivation instead of switching, and the
                // current line stays as it was.
                if (accountNumber.getAccessLevel() == 3) {
                    Navigator.openReactivateNumber(accountInfoNew, accountNumber);
                    return;
                }
                // Switching runs in this order: store the new line with false, refresh the call
                // manager with true, log, then redraw the account screen so it shows the new line.
                UserInfo.applySecondNumber(accountNumber, false);
                PhoneCallManager2.getInstance().refreshCall(true);
                AnalyticsLogger.logLongMessage("AccountNumbers.switchTo: selected line changed");
                accountInfoNew.refreshAccountInfo();
                return;
            case 1:
                final AddOnMMS addOnMMS = (AddOnMMS) this.target;
                final Boolean b4 = (Boolean) value;
                final int unusedCode = AddOnMMS.DEFAULT_INDEX;
                // The Boolean value is not read here. A finishing screen is skipped, otherwise its
                // state is rebuilt.
                if (addOnMMS.isFinishing()) {
                    return;
                }
                addOnMMS.refreshState();
                return;
            case 2:
                final DoNotDisturb doNotDisturb = (DoNotDisturb) this.target;
                final Boolean b5 = (Boolean) value;
                final int default_INDEX = DoNotDisturb.DEFAULT_INDEX;
                if (doNotDisturb.isFinishing()) {
                    return;
                }
                doNotDisturb.loadSettings();
                return;
            case 3:
                final BririVel bririVel = (BririVel) this.target;
                final Exception ex = (Exception) value;
                final int initialState = BririVel.DEFAULT_INDEX;
                AnalyticsLogger analyticsLogger = Navigator.analytics;
                if (AppUtils.isActivityInvalid(bririVel) || Navigator.isPendingActivation()) {
                    final String secondNumberLabel = UserInfo.instance.getSecondNumberLabel();
                    ((TextView) bririVel.findViewById(R.id.selected_number)).setText(secondNumberLabel);
                    return;
                }
                app.billing.AppUtils.clearExpiredBlockAttempts();
                // An active account goes to the main tab and closes this screen.
                if (UserInfo.instance.getAccountStatus().equals("active")) {
                    final Intent intent = new Intent(bririVel, MainTabNew.class);
                    // The main tab starts a fresh task without this screen behind it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    bririVel.startActivity(intent);
                    bririVel.finish();
                    return;
                }
                // An account that is not active but has a second number stays here and shows that
                // number's label.
                if (UserInfo.hasSecondNumber()) {
                    final String secondNumberLabel2 = UserInfo.instance.getSecondNumberLabel();
                    ((TextView) bririVel.findViewById(R.id.selected_number)).setText(secondNumberLabel2);
                    return;
                }
                // With neither, the user goes to buy a random number and this screen closes.
                Navigator.openPurchaseRandomNumber(bririVel);
                bririVel.finish();
                return;
            case 4:
                final CallEndedTask callEndedTask = (CallEndedTask) this.target;
                final Activity activity = (Activity) value;
                // Only the task is forwarded to PhoneCallScreen.runWhenActivityReady.
                PhoneCallScreen.runWhenActivityReady(callEndedTask);
                return;
            case 5:
                final ReferralProgramEntry referralProgramEntry = (ReferralProgramEntry) this.target;
                final Boolean b6 = (Boolean) value;
                final int initialValue = ReferralProgramEntry.initialValue;
                // A true result reloads NotificationConfig first. The rewards text is updated
                // either way, with UserInfo.getReferralReward() formatted into
                // R.string.current_rewards.
                if (b6) {
                    NotificationConfig.reload();
                }
                final TextView textView = (TextView) referralProgramEntry.findViewById(R.id.current_rewards);
                final UserInfo app_instance = UserInfo.instance;
                app_instance.getClass();
                textView.setText(referralProgramEntry.getString(R.string.current_rewards, UserInfo.getReferralReward()));
                return;
            case 6:
                final UpgradeFreePlan upgradeFreePlan = (UpgradeFreePlan) this.target;
                final Boolean b7 = (Boolean) value;
                final int defaultIndex2 = UpgradeFreePlan.DEFAULT_INDEX;
                upgradeFreePlan.getClass();
                // Same pattern as mode 5: reload on true, then refresh the upgrade screen whatever
                // the result.
                if (b7) {
                    NotificationConfig.reload();
                }
                upgradeFreePlan.refreshState();
                return;
            default:
                final VoicemailMessage voicemailMessage = (VoicemailMessage) this.target;
                // value is null after a refresh and an Exception after a failed one; both refresh.
                final ArrayList messageTypes = VoicemailMessage.messageTypes;
                // Finishing screens are not refreshed. The two refreshes run in this order (the text is set up in onCreate).
                if (voicemailMessage.isFinishing()) {
                    return;
                }
                voicemailMessage.bindViews();
                voicemailMessage.initAudioButtons();
        }
    }
}
