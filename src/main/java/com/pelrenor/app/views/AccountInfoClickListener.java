/*
 * Handles taps on the account info screen. One listener class serves many buttons, and the integer
 * action chosen at construction selects which branch onClick runs. Every branch first calls
 * AppUtils.disableForSecond on the tapped view. It then uses the shared AccountInfoNew screen to
 * log analytics, start an activity, open a sheet or dialog, or save profile data. Action 6 builds
 * a bottom sheet that lists the active numbers with a status for each, and action 7 saves the
 * nickname to UserInfo, preferences and the server before refreshing the screen. Any action value
 * outside 0 to 9 falls to the default branch, which launches the keep-number flow.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ClickDispatcher;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.TaskRunnable;
import dialogs.SheetDialog;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import app.lines.StatusColors;
import app.tasks7.BackgroundTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fields are set once in the constructor, so several instances with different action codes can
 * share one AccountInfoNew.
 */
public final class AccountInfoClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 select the numbered cases. Any other value, negative ones included, runs the
     * default keep-number branch.
     */
    public final int action;

    /**
     * Serves as the context for intents, dialogs, inflation and view lookups, and holds the
     * photoHelper, velteRaLauncher and snapshot that some branches read.
     */
    public final AccountInfoNew accountInfo;

    public AccountInfoClickListener(AccountInfoNew accountInfo, int action) {
        this.action = action;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                Navigator.openMyChannels(accountInfo, null, null);
                return;
            }
            case 1: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        accountInfo.getScreen(), AnalyticsEvent.tapButton, "add_another_number");
                // The static flag is set before the intent starts, so it is already true when the
                // destination-country screen opens. Nothing in this branch clears it.
                AccountNumberStore.addingAnotherNumber = true;
                accountInfo.startActivity(Navigator.buildDestinationCountryIntent(accountInfo));
                return;
            }
            case 2: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                Intent intent = Navigator.buildChangeNumberIntent(accountInfo);
                // buildChangeNumberIntent can return null, and then the tap does nothing beyond
                // the disable call.
                if (intent != null) {
                    accountInfo.startActivity(intent);
                }
                return;
            }
            case 3: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        accountInfo.getScreen(), AnalyticsEvent.userAction, "account_info_second_number_upgrade");
                Intent intent = new Intent(accountInfo, UpgradeFreePlanNew.class);
                accountInfo.startActivity(intent);
                return;
            }
            case 4: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                Navigator.openMultiSelect(accountInfo);
                return;
            }
            case 5: {
                final AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        accountInfo.getScreen(), AnalyticsEvent.tapButton, "add_another_number");
                // Logs the same add_another_number label as action 1, but opens the multi-select
                // screen like action 4 instead of the country picker.
                Navigator.openMultiSelect(accountInfo);
                return;
            }
            case 6: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        accountInfo.getScreen(), AnalyticsEvent.tapButton, "switch_number");
                // The active list and current second number are read once, before the sheet is
                // built, so the rows show these values as they were at the tap.
                ArrayList<AccountNumber> activeNumbers = AccountNumberStore.getActiveNumbers();
                String currentSecondNumber = UserInfo.getSecondNumber();
                // A single ActionConsumer with code 0 is shared by every row's ClickDispatcher.
                ActionConsumer activityReference = new ActionConsumer(accountInfo, 0);

                // This check runs after the analytics event and the data reads, so a tap on an
                // invalid screen is still logged but shows no sheet.
                if (AppUtils.isActivityInvalid(accountInfo)) {
                    return;
                }

                View root = LayoutInflater.from(accountInfo)
                        .inflate(R.layout.sheet_switch_number, null, false);
                SheetDialog dialog = new SheetDialog(accountInfo);
                dialog.setContentView(root);

                ViewGroup rows = root.findViewById(R.id.switch_number_rows);

                // Each active number gets one row. With an empty list the sheet still opens, with
                // no rows.
                for (AccountNumber number : activeNumbers) {
                    View row = LayoutInflater.from(accountInfo)
                            .inflate(R.layout.item_switch_number_row, rows, false);
                    // A row is selected when its phone number exactly equals the stored second
                    // number, and if none match, no row is marked. number.phoneNumber must be
                    // non-null because equals is called on it, while a null current number simply
                    // matches nothing.
                    boolean selected = number.phoneNumber.equals(currentSecondNumber);
                    int statusPurple = StatusColors.PURPLE;

                    Context context = row.getContext();
                    // A selected row gets the selected background, the account-info icon tile, a
                    // purple icon and number, and a visible check mark. Any other row gets a gray
                    // icon, dark text and a hidden check.
                    row.setBackgroundResource(selected
                            ? R.drawable.bg_switch_number_row_selected
                            : R.drawable.bg_switch_number_row);
                    row.setSelected(selected);

                    View tile = row.findViewById(R.id.switch_number_icon_tile);
                    tile.setBackgroundResource(selected
                            ? R.drawable.bg_account_info_icon_tile
                            : R.drawable.bg_switch_number_icon_tile);

                    ImageView icon = row.findViewById(R.id.switch_number_icon);
                    icon.setImageTintList(ColorStateList.valueOf(selected ? statusPurple : StatusColors.GRAY));

                    TextView value = row.findViewById(R.id.switch_number_value);
                    value.setText(number.formatNumber());
                    value.setTextColor(selected ? statusPurple : StatusColors.DARK);

                    View statusDot = row.findViewById(R.id.switch_number_status_dot);
                    AccountNumber accountNumber = number;
                    // The access level picks the dot tint: 1 is green, 2 is amber, and any other
                    // value, including 0 or negative, is red.
                    int accessLevel = accountNumber.getAccessLevel();
                    statusDot.setBackgroundTintList(ColorStateList.valueOf(
                            accessLevel == 1 ? StatusColors.GREEN
                                    : accessLevel == 2 ? StatusColors.AMBER : StatusColors.RED));

                    TextView status = row.findViewById(R.id.switch_number_status);
                    int accessLevel2 = accountNumber.getAccessLevel();
                    String statusText;
                    // The status text follows the same three levels. 1 shows the active text, 2
                    // shows an expiry date when one can be parsed, and any other value shows the
                    // expired text.
                    if (accessLevel2 == 1) {
                        statusText = context.getString(R.string.verify_code_active);
                    } else if (accessLevel2 == 2) {
                        String expiresAt = accountNumber.expiresAt;

                        // Expiry timestamps are stored as UTC date-time strings
                        Long presentThreadLabel;
                        // expiresAt must be non-null here. An empty string skips parsing and
                        // produces the plain active text.
                        if (!expiresAt.isEmpty()) {
                            // The pattern expects year-month-day followed by 24-hour time with
                            // seconds. Text that does not start in that shape throws
                            // ParseException and falls back to the active text.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            try {
                                Date date = format.parse(expiresAt);
                                if (date != null) {
                                    presentThreadLabel = date.getTime();
                                } else {
                                    presentThreadLabel = null;
                                }
                            } catch (ParseException e) {
                                presentThreadLabel = null;
                            }
                        } else {
                            presentThreadLabel = null;
                        }
                        if (presentThreadLabel == null) {
                            statusText = context.getString(R.string.verify_code_active);
                        } else {
                            // The parsed UTC instant is reformatted with the default locale's
                            // medium date style, so the displayed date uses the device's time zone
                            // rather than UTC.
                            statusText = context.getString(R.string.verification_number_expires_on,
                                    DateFormat.getDateInstance(DateFormat.MEDIUM)
                                            .format(new Date(presentThreadLabel)));
                        }
                    } else {
                        statusText = context.getString(R.string.verification_number_status_expired);
                    }
                    status.setText(statusText);

                    View check = row.findViewById(R.id.switch_number_check);
                    check.setVisibility(selected ? View.VISIBLE : View.GONE);

                    // Each row's dispatcher receives the dialog, the shared consumer, that row's
                    // own AccountNumber and code 15.
                    row.setOnClickListener(new ClickDispatcher(dialog, activityReference, number, 15));
                    rows.addView(row);
                }

                // The sheet is shown only after every row has been added to the container.
                dialog.show();
                return;
            }
            case 7: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEvent(accountInfo.getScreen(), AnalyticsEvent.saveAccountInfo);
                // The text is trimmed, so input made only of whitespace counts as empty. That case
                // shows the empty-nickname dialog and saves nothing.
                String nickname = ((EditText) accountInfo.findViewById(R.id.account_nickname))
                        .getText().toString().trim();
                if (nickname.isEmpty()) {
                    AppDialogs.showSimpleDialogNoCallback(accountInfo.getString(R.string.enter_nickname_empty), accountInfo, null, null);
                    return;
                }

                String firstName = UserInfo.getUserFirstName();
                String lastName = UserInfo.getUserLastName();
                // The old display name is built before the name fields are overwritten, because
                // the comparison below needs the value from before the save.
                String oldDisplayName = ContactUtils.buildFullName(firstName, lastName);

                // The nickname becomes the first name and the last name is cleared. The nickname
                // is also written to preferences under nickname and user_name, all before the
                // server call.
                UserInfo.setUserFirstName(nickname);
                UserInfo.setUserLastName("");
                AppleAuthManager.getPrefsInstance().putObject(nickname, "nickname");
                UserInfo.setUserFirstName(nickname);
                UserInfo.setUserLastName("");
                AppleAuthManager.getPrefsInstance().putString2("user_name", nickname);
                // Sends the nickname with an empty last name and the current photoHelper.photoUrl,
                // and passes the screen both as the context and as the second argument.
                ServerSideApi.setUserProfile(
                        accountInfo, accountInfo, nickname, "",
                        accountInfo.photoHelper.photoUrl, "", true);

                // The background task runs only when the old display name differs from the new
                // nickname and the is_team_number_admin preference flag is true.
                if (!oldDisplayName.equals(nickname)
                        && AppleAuthManager.getPrefsInstance().getBoolean2("is_team_number_admin")) {
                    new BackgroundTask(accountInfo, nickname,
                            UserInfo.getUserNumber(), accountInfo)
                            .execute(new Void[0]);
                }

                // After refreshNickname, the save button is hidden when the trimmed field text
                // equals getSavedNickname, and shown otherwise.
                accountInfo.refreshNickname();
                ((Button) accountInfo.findViewById(R.id.account_save_button))
                        .setVisibility(((EditText) accountInfo.findViewById(R.id.account_nickname))
                                .getText().toString().trim().equals(accountInfo.getSavedNickname())
                                ? View.GONE : View.VISIBLE);
                // Posting AccountInfoNewTask with code 1 to the main view makes it run on a later
                // pass of the UI thread, after this handler returns.
                accountInfo.findViewById(R.id.main).post(new AccountInfoNewTask(accountInfo, 1));
                return;
            }
            case 8: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEvent(accountInfo.getScreen(), AnalyticsEvent.uploadPicture);
                // The options dialog receives the same photoHelper whose photoUrl action 7 sends
                // with the profile.
                AppDialogs.showUploadHeadOptionsDialog(accountInfo, accountInfo.photoHelper);
                return;
            }
            case 9: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEvent(accountInfo.getScreen(), AnalyticsEvent.logoutAccount);

                // All six strings are read up front. The confirm dialog uses the logout title, the
                // yes label and the cancel label, while the pop title, content, cancel label and
                // confirm label go to a TaskRunnable with code 16.
                String title = accountInfo.getResources().getString(R.string.logout_and_register_new_account);
                String logoutButton = accountInfo.getResources().getString(R.string.yes);
                String cancelButton = accountInfo.getResources().getString(R.string.logout_cancel);
                String popTitle = accountInfo.getResources().getString(R.string.logout_title);
                String popContent = accountInfo.getResources().getString(R.string.logout_content);
                String buttonText = accountInfo.getResources().getString(R.string.logout_confirm);
                AccountInfoNewTask logoutTask = new AccountInfoNewTask(accountInfo, 0);
                TaskRunnable cancelTask =
                        new TaskRunnable(accountInfo, popTitle, popContent, cancelButton, buttonText, 16);
                // logoutTask, an AccountInfoNewTask with code 0, and cancelTask are passed as the
                // dialog's two button actions.
                AppDialogs.showConfirmDialog(accountInfo, title, null, logoutButton, cancelButton,
                        logoutTask, cancelTask);
                return;
            }
            default: {
                AccountInfoNew accountInfo = this.accountInfo;

                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        accountInfo.getScreen(), AnalyticsEvent.userAction, "keep_my_number");
                // The expired-plan snapshot rides along as an extra. The activity is started
                // through velteRaLauncher, so its result comes back to this screen.
                accountInfo.velteRaLauncher.launch(new Intent(accountInfo, VelteRaActivity.class)
                        .putExtra("keep_number_snapshot", accountInfo.bririVelSnapshot), null);
                return;
            }
        }
    }
}
