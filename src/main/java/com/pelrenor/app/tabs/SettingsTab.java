/*
 * Builds the settings screen and keeps it current. onCreateView inflates the layout, checks that
 * every required view exists, stores the root in rootLayout and wires each row to a listener.
 * onResume then calls refreshSettings, which redraws row states from stored preferences, UserInfo
 * and AccountNumberStore, and afterwards asks for fresh user settings and, at most once every 12
 * hours, the team. Rows are told apart by small integer codes given to SettingsRowClickListener or
 * SettingsActionClickListener along with this fragment. String actions from dialogs and from
 * onResult come back through handleAction, which starts the rating, feedback, team-number or
 * receptionist flows.
 */
package com.pelrenor.app.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.handlers.Screen;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.HasScreen;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.SyncDoneListener;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AddName;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.GetHelp;
import com.pelrenor.app.views.TeamNumber;
import com.pelrenor.app.views.TrackableFragment;
import com.pelrenor.app.views.VoicemailMessage;

import binding.SettingsBinding;

import app.lines.AccountNumber;
import app.lines.AccountNumberStore;

import app.inbox.SettingsActionClickListener;
import app.inbox.SettingsRowClickListener;
import app.inbox.VoicemailSwitchListener;

import app.support2.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

import events.EventListener2;

import permissions.PermissionResultHandler;

/**
 * handleAction and onResult are the overrides through which dialogs and permission prompts report
 * back to this fragment. binding holds the SettingsBinding created in onCreateView, and the rest
 * of the views are reached by id through rootLayout.
 */
public class SettingsTab extends TrackableFragment<SettingsBinding> implements EventListener2, interfaces.ResultCallback {

    /** The contacts permissions asked for the team number: once granted, the team flow goes on. */
    @Override
    public void onResult(boolean granted) {
        // A denied result is ignored: nothing is shown and handleAction is not called, so the team
        // flow only starts after the permission is granted.
        if (granted) {
            handleAction("team_member_granted");
        }
    }

    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Holds the inflated root and stays null until onCreateView has passed all of its view checks.
     * refreshSettings returns at once while it is null, so calling it before the view exists does
     * nothing.
     */
    public LinearLayout rootLayout = null;

    /**
     * Opens the GetHelp screen, but only while AppUtils.isActivityInvalid accepts the host
     * activity. The early return keeps startActivity from running on an activity that check
     * rejects.
     */
    private void clickGetHelp(View view) {
        FragmentActivity activity = getActivity();
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        startActivity(new Intent(activity, (Class<?>) GetHelp.class));
    }

    /**
     * Reads state and writes nothing, so it can safely run on every onResume. Every lookup goes
     * through rootLayout or binding, so it depends on onCreateView having succeeded. The
     * notification row is handled last because that branch returns early.
     */
    public final void refreshSettings() {
        LinearLayout root = this.rootLayout;
        if (root == null) {
            return;
        }
        // onCreateView has already attached VoicemailSwitchListener to this switch. Android's
        // setChecked calls that listener whenever the stored value differs from the switch's
        // current state, so a refresh can run the listener as well as update the checkbox.
        Switch voicemailSwitch = (Switch) root.findViewById(R.id.setting_voice_mail_switch);
        boolean voicemailActive = AppleAuthManager.getPrefsInstance().getBoolean("voice_mail_switch_active");
        voicemailSwitch.setChecked(voicemailActive);
        View voicemailMessageRow = root.findViewById(R.id.settings_voicemail_message);
        View voicemailTranscriptionRow = root.findViewById(R.id.settings_voicemail_transcription);
        // The message and transcription rows only appear while voicemail is on.
        voicemailMessageRow.setVisibility(voicemailActive ? View.VISIBLE : View.GONE);
        voicemailTranscriptionRow.setVisibility(voicemailActive ? View.VISIBLE : View.GONE);
        LinearLayout importRoot = this.rootLayout;
        // The import and foreign number rows share bindNumberRow, each with its own status from
        // UserInfo.getApplicationStatus. A status outside 1 to 4 makes bindNumberRow throw, and
        // that exception escapes from refreshSettings and so from onResume.
        bindNumberRow(importRoot.findViewById(R.id.settings_import_number), (TextView) importRoot.findViewById(R.id.import_number_state), importRoot.findViewById(R.id.import_number_chevron), UserInfo.getApplicationStatus(NumberType.IMPORT));
        LinearLayout foreignRoot = this.rootLayout;
        bindNumberRow(foreignRoot.findViewById(R.id.settings_foreign_number), (TextView) foreignRoot.findViewById(R.id.foreign_number_state), foreignRoot.findViewById(R.id.foreign_number_chevron), UserInfo.getApplicationStatus(NumberType.FOREIGN));
        ((TextView) this.rootLayout.findViewById(R.id.voicemail_message_state)).setText(VoicemailMessage.messageTypeLabel(getContext(), UserInfo.getVoicemailMessageType()));
        LinearLayout autoReplyRoot = this.rootLayout;
        // Only the label changes between the on and off strings. The row stays clickable either
        // way, because its listener is set once in onCreateView.
        String autoReplyState = AppleAuthManager.getPrefsInstance().getBoolean("auto_reply_text_active") ? getResources().getString(R.string.on) : getResources().getString(R.string.off);
        ((TextView) autoReplyRoot.findViewById(R.id.auto_reply_text_state)).setText(autoReplyState);
        LinearLayout greetingRoot = this.rootLayout;
        // The label reads off when no greeting exists or the virtual receptionist switch is on; it
        // reads on only when has_greeting is true and the receptionist flag is false. For example,
        // has_greeting true with the receptionist on gives off, since the receptionist takes
        // precedence in this test.
        String greetingState = (!AppleAuthManager.getPrefsInstance().getBoolean("has_greeting") || AppleAuthManager.getPrefsInstance().getBoolean("is_virtual_receptionist_switch_active")) ? getResources().getString(R.string.off) : getResources().getString(R.string.on);
        ((TextView) greetingRoot.findViewById(R.id.manage_greeting_state)).setText(greetingState);
        // With a second number, the title is that number's label, the subtitle is shown, the arrow
        // is hidden and the row cannot be clicked. Without one, the title invites the user to get
        // a number, and the arrow and click are enabled.
        boolean hasSecondNumber = UserInfo.hasSecondNumber();
        TextView mainNumberTitle = this.binding.settingsMainNumberTitle;
        UserInfo userInfo = UserInfo.instance;
        mainNumberTitle.setText(hasSecondNumber ? userInfo.getSecondNumberLabel() : getString(R.string.settings_get_number_for_calls_texts));
        this.binding.settingsMainNumberSubtitle.setVisibility(hasSecondNumber ? View.VISIBLE : View.GONE);
        AccountNumber currentLine = AccountNumberStore.getCurrentLine();
        // When no current line is stored (null), the subtitle falls back to the main-number
        // string, just as it does for a line whose isMain is true.
        this.binding.settingsMainNumberSubtitle.setText((currentLine == null || currentLine.isMain) ? R.string.settings_my_main_number : R.string.settings_my_additional_number);
        this.binding.settingsMainNumberArrow.setVisibility(hasSecondNumber ? View.GONE : View.VISIBLE);
        // Calling setClickable(false) after onCreateView's setOnClickListener stops taps from
        // reaching SettingsActionClickListener code 3, so that action only runs while there is no
        // second number.
        this.binding.settingsMainNumber.setClickable(!hasSecondNumber);
        String addonVerificationCodeNumber = UserInfo.getAddonVerificationCodeNumber();
        // isEmpty is called directly, so getAddonVerificationCodeNumber must not return null here.
        // An empty string means no add-on verification number exists.
        boolean isEmpty = addonVerificationCodeNumber.isEmpty();
        boolean ownsVerificationChannels = AppleAuthManager.getPrefsInstance().getBoolean("owns_verification_channels");
        // There are three cases. A stored number shows its MobileNumber displayName. With no
        // number, the owns_verification_channels flag picks the "my number" string when true and
        // the "get number" string when false.
        if (!isEmpty) {
            this.binding.settingsVerificationNumberTitle.setText(new MobileNumber(addonVerificationCodeNumber).displayName);
        } else if (ownsVerificationChannels) {
            this.binding.settingsVerificationNumberTitle.setText(R.string.settings_my_number_for_verification_codes);
        } else {
            this.binding.settingsVerificationNumberTitle.setText(R.string.settings_get_number_for_verification_codes);
        }
        // The subtitle shows only when an actual verification number exists, whatever the
        // owns_verification_channels flag says.
        this.binding.settingsVerificationNumberSubtitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        final LinearLayout notificationRoot = this.rootLayout;
        final View enableNotificationRow = notificationRoot.findViewById(R.id.settings_enable_notification);
        // With no context, for example while detached, the row is hidden, as it is when the
        // permission check does not return PERMISSION_DENIED.
        Context context = getContext();
        // The row is offered only while the notification permission is denied
        if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
            // This uses code 14, the one SettingsRowClickListener code not assigned in
            // onCreateView. The return skips the hide step below, so the row keeps its current
            // visibility and gains a click handler.
            enableNotificationRow.setOnClickListener(new SettingsRowClickListener(this, notificationRoot, 14));
            return;
        }
        // Reached when there is no context or when the permission check returns
        // PERMISSION_GRANTED.
        enableNotificationRow.setVisibility(View.GONE);
    }

    /**
     * Maps an application status to one row's look. 1 shows the chevron, hides the text and shows
     * the row. 2 shows the text pending and 3 shows it rejected; both show the row without a
     * chevron. 4 hides the row entirely. For example, status 3 leaves the chevron GONE, the text
     * VISIBLE with "rejected", and the row VISIBLE.
     */
    public static void bindNumberRow(View row, TextView statusText, View chevron, int status) {
        int textRes;
        int textVisibility = View.VISIBLE;
        // The chevron is shown only for status 1; every other value, including invalid ones, hides
        // it before the status is validated.
        chevron.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        if (status == 1 || status == 4) {
            // Status 1 still gets the none string below, but with the text hidden it is never
            // seen; status 4's done text is likewise hidden.
            textVisibility = View.GONE;
        }
        statusText.setVisibility(textVisibility);
        if (status == 1) {
            textRes = R.string.none;
        } else if (status != 2) {
            if (status != 3) {
                if (status != 4) {
                    // Any status outside 1 to 4 stops here, because throw null raises a
                    // NullPointerException. The chevron and text visibility have already been
                    // changed by this point, while the row's visibility and text are left as they
                    // were.
                    throw null;
                }
                textRes = R.string.done;
            } else {
                textRes = R.string.rejected;
            }
        } else {
            textRes = R.string.pending;
        }
        statusText.setText(textRes);
        // Hiding the whole row for status 4 also hides its click listener, so a finished
        // application cannot be opened again from this screen.
        if (status == 4) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static entry point that forwards to the private clickGetHelp, so code outside this class
     * can reach it by passing the fragment.
     */
    public static void onGetHelpClicked(SettingsTab settingsTab, View view) {
        settingsTab.clickGetHelp(view);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the fragment system adds the returned view to the container
        // itself; inflating with true would attach it twice.
        View rootView = layoutInflater.inflate(R.layout.tab_settings, viewGroup, false);
        // Every required view must exist; otherwise the id of the first missing one is reported
        int missingId = R.id.auto_reply_text_state;
        // The lookups run in a fixed order and stop at the first null, so only one missing view is
        // reported even when several are absent. Every cast assumes the layout gives each id the
        // expected widget type.
        TextView autoReplyTextState = (TextView) CommonUtils.findViewByIdRecursive(R.id.auto_reply_text_state, rootView);
        if (autoReplyTextState != null) {
            missingId = R.id.foreign_number_chevron;
            ImageView foreignNumberChevron = (ImageView) CommonUtils.findViewByIdRecursive(R.id.foreign_number_chevron, rootView);
            if (foreignNumberChevron != null) {
                missingId = R.id.foreign_number_state;
                TextView foreignNumberState = (TextView) CommonUtils.findViewByIdRecursive(R.id.foreign_number_state, rootView);
                if (foreignNumberState != null) {
                    missingId = R.id.import_number_chevron;
                    ImageView importNumberChevron = (ImageView) CommonUtils.findViewByIdRecursive(R.id.import_number_chevron, rootView);
                    if (importNumberChevron != null) {
                        missingId = R.id.import_number_state;
                        TextView importNumberState = (TextView) CommonUtils.findViewByIdRecursive(R.id.import_number_state, rootView);
                        if (importNumberState != null) {
                            missingId = R.id.manage_greeting_state;
                            TextView manageGreetingState = (TextView) CommonUtils.findViewByIdRecursive(R.id.manage_greeting_state, rootView);
                            if (manageGreetingState != null) {
                                missingId = R.id.privacy_policy;
                                TextView privacyPolicy = (TextView) CommonUtils.findViewByIdRecursive(R.id.privacy_policy, rootView);
                                if (privacyPolicy != null) {
                                    missingId = R.id.setting_table;
                                    LinearLayout settingTable = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.setting_table, rootView);
                                    if (settingTable != null) {
                                        missingId = R.id.setting_voice_mail_switch;
                                        Switch voiceMailSwitch = (Switch) CommonUtils.findViewByIdRecursive(R.id.setting_voice_mail_switch, rootView);
                                        if (voiceMailSwitch != null) {
                                            missingId = R.id.settings_account_info;
                                            LinearLayout accountInfo = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_account_info, rootView);
                                            if (accountInfo != null) {
                                                missingId = R.id.settings_addon_mms;
                                                LinearLayout addonMms = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_addon_mms, rootView);
                                                if (addonMms != null) {
                                                    missingId = R.id.settings_addon_verification_code;
                                                    LinearLayout addonVerificationCode = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_addon_verification_code, rootView);
                                                    if (addonVerificationCode != null) {
                                                        missingId = R.id.settings_auto_reply_text;
                                                        LinearLayout autoReplyText = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_auto_reply_text, rootView);
                                                        if (autoReplyText != null) {
                                                            missingId = R.id.settings_call_forwarding;
                                                            LinearLayout callForwarding = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_call_forwarding, rootView);
                                                            if (callForwarding != null) {
                                                                missingId = R.id.settings_call_section_header;
                                                                TextView callSectionHeader = (TextView) CommonUtils.findViewByIdRecursive(R.id.settings_call_section_header, rootView);
                                                                if (callSectionHeader != null) {
                                                                    missingId = R.id.settings_change_number;
                                                                    LinearLayout changeNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_change_number, rootView);
                                                                    if (changeNumber != null) {
                                                                        missingId = R.id.settings_consent_settings;
                                                                        LinearLayout consentSettings = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_consent_settings, rootView);
                                                                        if (consentSettings != null) {
                                                                            missingId = R.id.settings_enable_notification;
                                                                            LinearLayout enableNotification = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_enable_notification, rootView);
                                                                            if (enableNotification != null) {
                                                                                missingId = R.id.settings_foreign_number;
                                                                                LinearLayout foreignNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_foreign_number, rootView);
                                                                                if (foreignNumber != null) {
                                                                                    missingId = R.id.settings_greetings;
                                                                                    LinearLayout greetings = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_greetings, rootView);
                                                                                    if (greetings != null) {
                                                                                        missingId = R.id.settings_help;
                                                                                        LinearLayout help = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_help, rootView);
                                                                                        if (help != null) {
                                                                                            missingId = R.id.settings_import_number;
                                                                                            LinearLayout importNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_import_number, rootView);
                                                                                            if (importNumber != null) {
                                                                                                missingId = R.id.settings_international_service;
                                                                                                LinearLayout internationalService = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_international_service, rootView);
                                                                                                if (internationalService != null) {
                                                                                                    missingId = R.id.settings_main_number;
                                                                                                    LinearLayout mainNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_main_number, rootView);
                                                                                                    if (mainNumber != null) {
                                                                                                        missingId = R.id.settings_main_number_arrow;
                                                                                                        ImageView mainNumberArrow = (ImageView) CommonUtils.findViewByIdRecursive(R.id.settings_main_number_arrow, rootView);
                                                                                                        if (mainNumberArrow != null) {
                                                                                                            missingId = R.id.settings_main_number_subtitle;
                                                                                                            TextView mainNumberSubtitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.settings_main_number_subtitle, rootView);
                                                                                                            if (mainNumberSubtitle != null) {
                                                                                                                missingId = R.id.settings_main_number_title;
                                                                                                                TextView mainNumberTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.settings_main_number_title, rootView);
                                                                                                                if (mainNumberTitle != null) {
                                                                                                                    missingId = R.id.settings_more;
                                                                                                                    LinearLayout more = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_more, rootView);
                                                                                                                    if (more != null) {
                                                                                                                        missingId = R.id.settings_page_toolbar;
                                                                                                                        View pageToolbar = CommonUtils.findViewByIdRecursive(R.id.settings_page_toolbar, rootView);
                                                                                                                        if (pageToolbar != null) {
                                                                                                                            // This call runs partway through the checks. If a
                                                                                                                            // later view turns out to be missing, the toolbar
                                                                                                                            // has already been passed to AppContextHolder before
                                                                                                                            // the method throws.
                                                                                                                            AppContextHolder.bind(pageToolbar);
                                                                                                                            missingId = R.id.settings_rate_us;
                                                                                                                            LinearLayout rateUs = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_rate_us, rootView);
                                                                                                                            if (rateUs != null) {
                                                                                                                                missingId = R.id.settings_referral_program;
                                                                                                                                LinearLayout referralProgram = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_referral_program, rootView);
                                                                                                                                if (referralProgram != null) {
                                                                                                                                    missingId = R.id.settings_request_demo;
                                                                                                                                    LinearLayout requestDemo = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_request_demo, rootView);
                                                                                                                                    if (requestDemo != null) {
                                                                                                                                        missingId = R.id.settings_ringtone;
                                                                                                                                        LinearLayout ringtone = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_ringtone, rootView);
                                                                                                                                        if (ringtone != null) {
                                                                                                                                            missingId = R.id.settings_subscription;
                                                                                                                                            LinearLayout subscription = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_subscription, rootView);
                                                                                                                                            if (subscription != null) {
                                                                                                                                                missingId = R.id.settings_team_number;
                                                                                                                                                LinearLayout teamNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_team_number, rootView);
                                                                                                                                                if (teamNumber != null) {
                                                                                                                                                    missingId = R.id.settings_text_tone;
                                                                                                                                                    LinearLayout textTone = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_text_tone, rootView);
                                                                                                                                                    if (textTone != null) {
                                                                                                                                                        missingId = R.id.settings_verification_number;
                                                                                                                                                        LinearLayout verificationNumber = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_verification_number, rootView);
                                                                                                                                                        if (verificationNumber != null) {
                                                                                                                                                            missingId = R.id.settings_verification_number_subtitle;
                                                                                                                                                            TextView verificationNumberSubtitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.settings_verification_number_subtitle, rootView);
                                                                                                                                                            if (verificationNumberSubtitle != null) {
                                                                                                                                                                missingId = R.id.settings_verification_number_title;
                                                                                                                                                                TextView verificationNumberTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.settings_verification_number_title, rootView);
                                                                                                                                                                if (verificationNumberTitle != null) {
                                                                                                                                                                    missingId = R.id.settings_virtual_receptionist;
                                                                                                                                                                    LinearLayout virtualReceptionist = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_virtual_receptionist, rootView);
                                                                                                                                                                    if (virtualReceptionist != null) {
                                                                                                                                                                        missingId = R.id.settings_voicemail_message;
                                                                                                                                                                        LinearLayout voicemailMessage = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_voicemail_message, rootView);
                                                                                                                                                                        if (voicemailMessage != null) {
                                                                                                                                                                            missingId = R.id.settings_voicemail_to_text;
                                                                                                                                                                            LinearLayout voicemailToText = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_voicemail_to_text, rootView);
                                                                                                                                                                            if (voicemailToText != null) {
                                                                                                                                                                                missingId = R.id.settings_voicemail_transcription;
                                                                                                                                                                                LinearLayout voicemailTranscription = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.settings_voicemail_transcription, rootView);
                                                                                                                                                                                if (voicemailTranscription != null) {
                                                                                                                                                                                    missingId = R.id.term_of_use;
                                                                                                                                                                                    TextView termOfUse = (TextView) CommonUtils.findViewByIdRecursive(R.id.term_of_use, rootView);
                                                                                                                                                                                    if (termOfUse != null) {
                                                                                                                                                                                        missingId = R.id.voicemail_message_state;
                                                                                                                                                                                        TextView voicemailMessageState = (TextView) CommonUtils.findViewByIdRecursive(R.id.voicemail_message_state, rootView);
                                                                                                                                                                                        if (voicemailMessageState != null) {
                                                                                                                                                                                            // Only the main-number, more, rate-us, request-demo
                                                                                                                                                                                            // and verification-number views go into
                                                                                                                                                                                            // SettingsBinding. The other views found above serve
                                                                                                                                                                                            // only the existence check and are looked up again
                                                                                                                                                                                            // by id below. The cast requires the layout's root
                                                                                                                                                                                            // to be a LinearLayout.
                                                                                                                                                                                            this.binding = new SettingsBinding((LinearLayout) rootView, mainNumber, mainNumberArrow, mainNumberSubtitle, mainNumberTitle, more, rateUs, requestDemo, verificationNumber, verificationNumberSubtitle, verificationNumberTitle);
                                                                                                                                                                                            LinearLayout root = (LinearLayout) rootView;
                                                                                                                                                                                            // rootLayout is assigned only after every check has
                                                                                                                                                                                            // passed, so if onCreateView throws it leaves the
                                                                                                                                                                                            // field null and refreshSettings stays a no-op.
                                                                                                                                                                                            this.rootLayout = root;
                                                                                                                                                                                            // Sets the toolbar title to R.string.settings within
                                                                                                                                                                                            // the root, using the current host activity.
                                                                                                                                                                                            ToolbarHelper.setToolbarStrings(root, getActivity(), R.string.settings, null, null);
                                                                                                                                                                                            LinearLayout switchRoot = this.rootLayout;
                                                                                                                                                                                            Switch voicemailToggle = (Switch) switchRoot.findViewById(R.id.setting_voice_mail_switch);
                                                                                                                                                                                            View voicemailMessageRow = switchRoot.findViewById(R.id.settings_voicemail_message);
                                                                                                                                                                                            View voicemailTranscriptionRow = switchRoot.findViewById(R.id.settings_voicemail_transcription);
                                                                                                                                                                                            // The listener receives the two dependent rows and
                                                                                                                                                                                            // the root. These are the same message and
                                                                                                                                                                                            // transcription rows that refreshSettings shows or
                                                                                                                                                                                            // hides from the voice_mail_switch_active flag.
                                                                                                                                                                                            voicemailToggle.setOnCheckedChangeListener(new VoicemailSwitchListener(this, voicemailMessageRow, voicemailTranscriptionRow, switchRoot));
                                                                                                                                                                                            final LinearLayout rowRoot = this.rootLayout;
                                                                                                                                                                                            // Every row gets its own listener object with a
                                                                                                                                                                                            // fixed integer code. Across this method and
                                                                                                                                                                                            // refreshSettings, SettingsRowClickListener codes 0
                                                                                                                                                                                            // to 21 are each used once, and
                                                                                                                                                                                            // SettingsActionClickListener codes 0 to 3 are each
                                                                                                                                                                                            // used once. A code decides which action the
                                                                                                                                                                                            // listener runs, so moving codes between rows
                                                                                                                                                                                            // changes what each row does.
                                                                                                                                                                                            this.binding.settingsMainNumber.setOnClickListener(new SettingsActionClickListener(this, 3));
                                                                                                                                                                                            this.binding.settingsVerificationNumber.setOnClickListener(new SettingsRowClickListener(this, rowRoot, 3));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_account_info).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 8));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_subscription).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 9));
                                                                                                                                                                                            View consentRow = rowRoot.findViewById(R.id.settings_consent_settings);
                                                                                                                                                                                            UserInfo userInfo = UserInfo.instance;
                                                                                                                                                                                            // The consent row is active only on the free plan.
                                                                                                                                                                                            // On any other plan it is hidden, since 8 is the
                                                                                                                                                                                            // value of View.GONE, and it gets no listener.
                                                                                                                                                                                            if (userInfo.isFreePlan()) {
                                                                                                                                                                                                consentRow.setOnClickListener(new SettingsRowClickListener(this, rowRoot, 10));
                                                                                                                                                                                            } else {
                                                                                                                                                                                                consentRow.setVisibility(8);
                                                                                                                                                                                            }
                                                                                                                                                                                            // Request demo is hidden whatever the plan; its view
                                                                                                                                                                                            // is still required by the checks above and is kept
                                                                                                                                                                                            // in the binding.
                                                                                                                                                                                            this.binding.settingsRequestDemo.setVisibility(View.GONE);
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_referral_program).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 11));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_greetings).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 12));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_team_number).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 13));
                                                                                                                                                                                            // The import and foreign rows use the action
                                                                                                                                                                                            // listener with codes 1 and 2, not the row listener.
                                                                                                                                                                                            // refreshSettings later hides these rows when their
                                                                                                                                                                                            // status is 4.
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_import_number).setOnClickListener(new SettingsActionClickListener(this, 1));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_foreign_number).setOnClickListener(new SettingsActionClickListener(this, 2));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_change_number).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 15));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_international_service).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 16));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_voicemail_message).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 17));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_voicemail_transcription).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 18));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_call_forwarding).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 19));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_virtual_receptionist).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 20));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_auto_reply_text).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 21));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_voicemail_to_text).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 0));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_addon_mms).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 1));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_addon_verification_code).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 2));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_ringtone).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 4));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_text_tone).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 5));
                                                                                                                                                                                            rowRoot.findViewById(R.id.settings_help).setOnClickListener(new SettingsRowClickListener(this, rowRoot, 6));
                                                                                                                                                                                            this.binding.settingsRateUs.setOnClickListener(new SettingsActionClickListener(this, 0));
                                                                                                                                                                                            this.binding.settingsMore.setOnClickListener(new SettingsRowClickListener(this, rowRoot, 7));
                                                                                                                                                                                            userInfo.isFreePlan();
                                                                                                                                                                                            if (AppConstants.isTestMode) {
                                                                                                                                                                                                LinearLayout table = (LinearLayout) rowRoot.findViewById(R.id.setting_table);
                                                                                                                                                                                            }
                                                                                                                                                                                            // Runs on the root that the checks above proved
                                                                                                                                                                                            // holds both the privacy_policy and term_of_use
                                                                                                                                                                                            // views.
                                                                                                                                                                                            AppUtils.setupLegalLinksInView(this.rootLayout);
                                                                                                                                                                                            // This is the same object as rootView, now stored in
                                                                                                                                                                                            // rootLayout for refreshSettings.
                                                                                                                                                                                            return this.rootLayout;
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/name form of the id in missingId, which makes the missing view easy to find
        // in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void handleAction(final String action) {
        final FragmentActivity activity = getActivity();
        switch (action) {
            case "app_review_confirm":
                // The fourth argument is true ^ isFreeOrTrialPlan, i.e. true only on a paid plan:
                // a trial gives true ^ true = false. The annual flag is false when there is no
                // phone number spec. The other arguments are passed as fixed values.
                AppRating.getInstance().handleRateDialogSelection(activity, 1, 5, true ^ UserInfo.instance.isFreeOrTrialPlan(), null, UserInfo.getPhoneNumberSpec() != null ? UserInfo.getPhoneNumberSpec().isAnnual() : false, false, null);
                break;
            case "app_review_cancel":
                // The AppRating singleton is used here as a HasScreen, only to supply the screen
                // for the analytics event below.
                final HasScreen appRating = AppRating.getInstance();
                final FragmentActivity dialogContext = activity;
                if (AppUtils.isActivityInvalid(dialogContext)) {
                    return;
                }
                // The event is logged before the dialog is built, so it is recorded even if
                // showing the dialog fails.
                AnalyticsLogger.getInstance().logEventWithLabel(appRating.getScreen(), AnalyticsEvent.selectAppRatingOptions, "popup: feedback?");
                // The dialog takes its title from rating_give_feedback, has an empty message and
                // uses rating_ok and rating_no as buttons. It receives this fragment and the
                // string app_review_feedback_confirm, which is the case below that opens
                // ContactUs.
                AppDialogs.showThreeButtonDialog(dialogContext, dialogContext.getString(com.pelrenor.app.R.string.rating_give_feedback), "", dialogContext.getString(com.pelrenor.app.R.string.rating_ok), dialogContext.getString(com.pelrenor.app.R.string.rating_no), this, "app_review_feedback_confirm");
                break;
            case "app_review_feedback_confirm":
                // The feedback is written on the contact-us form.
                startActivity(new Intent(activity, ContactUs.class));
                break;
            case "team_member_granted":
                // A user without a first name is sent to AddName first. The sourceAction extra
                // clickTeamNumber records where that screen was opened from.
                if (UserInfo.hasFirstName()) {
                    startActivity(new Intent(activity, (Class<?>) TeamNumber.class));
                } else {
                    Intent intent = new Intent(activity, (Class<?>) AddName.class);
                    intent.putExtra("sourceAction", "clickTeamNumber");
                    startActivity(intent);
                }
                break;
            case "direct_to_virtual_receptionist":
                // Only starts the virtual receptionist request with the current activity; this
                // fragment does nothing further with the result here.
                ServerSideApi.getVirtualReceptionistData(activity);
                break;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // super runs first, then the request code and grant results go to PermissionResultHandler.
        // The permissions array is not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The screen is drawn at once from locally stored values, before the request for fresh
        // user settings below is started.
        refreshSettings();
        UserInfo.fetchUserSettings(new Screen(this, 21));
        long currentTimeMillis = System.currentTimeMillis();
        long lastTeamSync = AppleAuthManager.getPrefsInstance().getLong("user_team_v2_last_success_ms");
        // The team is fetched again at most every 12 hours
        if (lastTeamSync > 0L && currentTimeMillis - lastTeamSync < 43200000L) {
            return;
        }
        UserInfo.fetchTeam(new SyncDoneListener(0));
    }
}
