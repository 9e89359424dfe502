/*
 * Bundles four unrelated callbacks in one class that stores three objects and a boolean and casts
 * them differently in each callback: consent-form loading, building an immutable list from a group
 * and a support array, country changes for a phone field, and task completion with an optional
 * bounded wait. Which callback works depends on how the instance was built. The ConsentManager
 * constructor fits onConsentFormLoadSuccess, the EditText constructor fits onCountrySelected, and
 * the general constructor must receive objects in the order that i or a casts them. Calling a
 * callback on an instance built for another throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.EditText;

import app.ads2.ConsentFormListener;
import app.ads2.ConsentManager;
import app.ads2.DoneCallback;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ConsentPhoneCallbacks implements com.hbb20.CountryCodePicker.OnCountryChangeListener, e4.l_2, nc.g_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    /**
     * The four fields have no fixed meaning; each callback reads them as its own types, so those
     * types depend on which constructor built the instance.
     */
    public final Object source;
    public final Object target;
    public final boolean flag;
    public final Object extra;

    public ConsentPhoneCallbacks(boolean flag, Object source, Object target, Object extra) {
        this.source = source;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ConsentManager consentManager = (ConsentManager) this.source;
        Activity activity = (Activity) this.target;
        DoneCallback doneCallback = (DoneCallback) this.extra;
        Objects.requireNonNull(consentManager);
        AnalyticsLogger analytics = ConsentManager.log;
        analytics.logEvent(AnalyticsComponent.CONSENT, AnalyticsEvent.loadConsentFormSuccess);
        // Keeps the loaded form on the manager, so the show call below and later code use the same
        // instance.
        consentManager.consentForm = consentForm;
        int consentStatus = consentManager.consentInfo.getConsentStatus();
        boolean isOnSettingsTab = this.flag;
        // In the UMP API, status 2 means consent is required. Being on the settings tab shows the
        // form even when consent is already settled.
        if (consentStatus == 2 || isOnSettingsTab) {
            analytics.logEventWithLabel(AnalyticsComponent.CONSENT, AnalyticsEvent.consentFormShown, "isOnSettingsTab " + isOnSettingsTab);
            consentManager.consentForm.show(activity, new ConsentFormListener(consentManager, activity, doneCallback));
            return;
        }
        // Status 3 (obtained) and status 1 (not required) skip the form and report consent with
        // the reason "form_not_shown"; status 0 (unknown) does nothing.
        if (consentStatus == 3 || consentStatus == 1) {
            consentManager.onConsentObtained(activity, "form_not_shown", consentStatus);
        }
    }

    @Override
    public com.google.common.collect.ImmutableList i(int index, m3.h0_2 trackGroup, int[] supports) {
        e4.o_2 scheduleRules = (e4.o_2) this.source;
        e4.h_2 trackGroupHolder = (e4.h_2) this.target;
        boolean enabled = this.flag;
        int[] adaptationSupports = (int[]) this.extra;
        Objects.requireNonNull(scheduleRules);
        e4.c_2 trackSelectorBinding = new e4.c_2(scheduleRules, 0);
        // One support value is read for each group index and shared by every entry built for that
        // group.
        int adaptationSupport = adaptationSupports[index];
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        // Builds one entry for each track index below trackGroup.a, and each entry gets that
        // track's own value from supports, so supports must hold at least that many items.
        for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
            builder.add(new e4.d_2(index, trackGroup, trackIndex, trackGroupHolder, supports[trackIndex], enabled, trackSelectorBinding, adaptationSupport));
        }
        return builder.build();
    }

    @Override
    public void onCountrySelected() {
        com.hbb20.CountryCodePicker countryCodePicker = (com.hbb20.CountryCodePicker) this.source;
        EditText editText = (EditText) this.target;
        AppleAuthManager appleAuthManager = (AppleAuthManager) this.extra;
        // A global suppression flag lets other code change the picker without this listener
        // rewriting the field.
        if (PhoneInputState.suppressCountryUpdates) {
            return;
        }
        // In code-only mode the field is replaced by just the dialing code; for example, country
        // code 44 gives "+44".
        if (this.flag) {
            String countryCodeText = "+" + countryCodePicker.getSelectedCountryCodeAsInt();
            editText.setText("");
            editText.append(countryCodeText);
            return;
        }
        String selectedCountryNameCode = countryCodePicker.getSelectedCountryNameCode();
        // With no selection, the app's default country code is used; if that is also null, an
        // empty region is used.
        if (selectedCountryNameCode == null || selectedCountryNameCode.isEmpty()) {
            selectedCountryNameCode = AppConstants.getCountryCode();
        }
        String upperCase = selectedCountryNameCode != null ? selectedCountryNameCode.toUpperCase(Locale.US) : "";
        // Returns early when the region is unchanged and a watcher is already attached, so
        // selecting the same country again does not stack watchers.
        if (upperCase.equals((String) appleAuthManager.helper) && ((PhoneNumberFormattingTextWatcher) appleAuthManager.storage) != null) {
            return;
        }
        appleAuthManager.helper = upperCase;
        PhoneNumberFormattingTextWatcher phoneNumberFormattingTextWatcher = (PhoneNumberFormattingTextWatcher) appleAuthManager.storage;
        // Removes the old watcher before adding the new one, so only one formatter acts on the
        // text at a time.
        if (phoneNumberFormattingTextWatcher != null) {
            editText.removeTextChangedListener(phoneNumberFormattingTextWatcher);
        }
        // The new formatter uses the upper-cased region (for example, "gb" becomes "GB") and is
        // saved on the manager so the next change can remove it.
        PhoneNumberFormattingTextWatcher phoneNumberFormattingTextWatcher2 = new PhoneNumberFormattingTextWatcher(upperCase);
        appleAuthManager.storage = phoneNumberFormattingTextWatcher2;
        editText.addTextChangedListener(phoneNumberFormattingTextWatcher2);
    }

    @Override
    public void a(Exception exc) {
        ui.b request = (ui.b) this.source;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        ni.b result = (ni.b) this.extra;
        // A failure completes the task with the exception; the trySet calls do nothing if the task
        // was already completed elsewhere.
        if (exc != null) {
            taskCompletionSource.trySetException(exc);
            return;
        } else if (this.flag) {
            // The latch is handed to the background thread. The task is completed with the result
            // whether the latch reaches zero or the wait times out.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new tr.b(11, request, countDownLatch)).start();
            // Wait up to two seconds, ignoring interrupts but restoring the interrupt flag afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        // The remaining time is recomputed from a fixed deadline, so repeated
                        // interrupts cannot stretch the total wait past two seconds; a remainder
                        // of zero or less makes the next await return at once.
                        remainingNanos = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            taskCompletionSource.trySetResult(result);
            return;
        } else {
            // Without the flag, the result is delivered at once and no background work is started.
            taskCompletionSource.trySetResult(result);
            return;
        }
    }

    /**
     * Places the consent arguments in the slots that onConsentFormLoadSuccess reads: manager,
     * activity, callback, and the settings-tab flag.
     */
    public ConsentPhoneCallbacks(Activity activity, DoneCallback doneCallback, ConsentManager consentManager, boolean isOnSettingsTab) {
        this.source = consentManager;
        this.flag = isOnSettingsTab;
        this.target = activity;
        this.extra = doneCallback;
    }

    /**
     * Places the phone-input arguments in the slots that onCountrySelected reads; codeOnly selects
     * the mode that writes only the dialing code.
     */
    public ConsentPhoneCallbacks(EditText editText, AppleAuthManager appleAuthManager, com.hbb20.CountryCodePicker countryCodePicker, boolean codeOnly) {
        this.flag = codeOnly;
        this.source = countryCodePicker;
        this.target = editText;
        this.extra = appleAuthManager;
    }
}
