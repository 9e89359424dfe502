/*
 * First screen after setup. It shows the user's new number, or a success title for free plans, and
 * either asks for permission or routes onward. Free-plan users get a consent request. Paid users
 * may be sent to a foreign or import application, or straight to the main tabs if permission was
 * already asked. Confirming records the ask and hands off to ContactUtils.startNextStep, which
 * reports back through onNextAction. onActivityResult finishes the screen on every path.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;

import binding.ActivityBinding;
import android.view.View;
import android.widget.TextView;

import app.ads2.ConsentManager;
import app.ads2.PhoneCallManager2;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.ToolbarHelper;

import com.google.android.gms.internal.ads.a_2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.service.PhoneCallClient;
import com.pelrenor.app.tabs.MainTabNew;

import consent.ConsentRequestListener;
import events.EventListener2;

public class AskPermission extends PhoneCallClient<ActivityBinding> implements EventListener2 {

    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_permission);
        ToolbarHelper.setToolbarTitles(this, R.string.app_name, null, null);
        final UserInfo userInfo = UserInfo.instance;
        String phoneNumber = userInfo.getSecondNumberLabel();
        TextView numberTv = findViewById(R.id.open_permission_number);
        if (userInfo.isFreePlan()) {
            TextView titleTv = findViewById(R.id.open_permission_title);
            titleTv.setText(R.string.free_plan_set_up_success);
            // INVISIBLE hides the number for free plans while keeping its layout space.
            numberTv.setVisibility(View.INVISIBLE);
        } else {
            numberTv.setText(phoneNumber);
        }
        AppUtils.setupLegalLinks(this);
        if (userInfo.isFreePlan()) {
            var consent = ConsentManager.getInstance();
            // Free-plan users skip all application and routing checks below; only the consent
            // request and the final refreshCall run.
            consent.requestConsentInfo(this, new ConsentRequestListener(consent, this, false, 27));
        } else {
            tracker.logEvent(getScreen(), AnalyticsEvent.goToNextPageIfNeeded);
            final String countryCode2 = UserInfo.getAccountCountryCode();
            final var mobileType2 = UserInfo.getAccountMobileType();
            var info = new InternationalNumberInfo(countryCode2, mobileType2);
            final var application_status_none = UserInfo.getApplicationStatus(NumberType.FOREIGN);
            // The foreign application status is logged under two events before it is tested.
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.checkApplicationStatus, a_2.A(application_status_none));
            tracker.logEventWithLabel(getScreen(), AnalyticsEvent.goToNextPageIfNeeded, "Application status is " + a_2.C(application_status_none));
            // Taken when the status equals 1, the case the next log line labels as none.
            if (application_status_none == 1) {
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.checkApplicationStatus, info.countryCode);
                tracker.logEventWithLabel(getScreen(), AnalyticsEvent.goToNextPageIfNeeded, "Application status is none. Country:" + info.countryCode);
                // matches takes a regex that must cover the whole string, so this is an exact test
                // for "GB". Any other country qualifies only if it has subforms, and only while
                // the user has not skipped the foreign application.
                if (info.countryCode.matches("GB") || !info.buildSubforms().isEmpty()) {
                    if (!AppleAuthManager.getPrefsInstance().getBoolean2("has_skipped_foreign_number_application")) {
                        ForeignNumberForm.applyForeignNumber(this);
                        // refreshCall runs here because the early return skips the import check,
                        // the main-tab routing and the refreshCall at the end.
                        PhoneCallManager2.getInstance().refreshCall(false);
                        return;
                    }
                }
            }
            final var import_status_none = UserInfo.getApplicationStatus(NumberType.IMPORT);
            // Import is started only when the static formSubmitted flag is set and the import
            // status is also 1.
            if (ImportNumberForm.formSubmitted && import_status_none == 1) {
                ImportNumberForm.importNumber(this);
            }
            // clickConfirm sets this flag, so later launches go straight to the main tabs.
            // finish() does not end the method, so refreshCall below still runs.
            if (AppleAuthManager.getPrefsInstance().getBoolean2("has_asked_permission")) {
                Intent intent3 = new Intent(this, MainTabNew.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
                finish();
            }
        }
        PhoneCallManager2.getInstance().refreshCall(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recorded on every resume, not just the first, so the flag is set even if the user never
        // confirms.
        AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_ask_permission_page", true);
    }

    public void clickConfirm(View v) {
        tracker.logEvent(getScreen(), AnalyticsEvent.tapConfirmBtn);
        // Recorded before the next step starts, so onCreate routes to the main tabs next time even
        // if that step is abandoned.
        AppleAuthManager.getPrefsInstance().putBoolean2("has_asked_permission", true);
        String source = ContactUtils.getNextStepSource();
        ContactUtils.startNextStep(this, this, source, "next_step");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 360 returning RESULT_OK or 361 reports RESULT_OK to the caller. Any other
        // combination reports RESULT_CANCELED, and every path closes the screen.
        if (requestCode == 360 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 360 && resultCode == 361) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void onNextAction(String action) {
        // Granted and denied both lead to the main tabs, so a denial does not block the user. The
        // settings action keeps this screen open, and unknown actions are ignored.
        switch (action) {
            case "next_step_granted":
            case "next_step_denied":
                Intent intent = new Intent(this, MainTabNew.class);
                startActivity(intent);
                finish();
                break;
            case "go_to_permission_setting_page":
                ContactUtils.openPermissionSettings(this);
                break;
        }
    }
}
