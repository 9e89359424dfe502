/*
 * Handles taps on two menu items of a ContactFilter, the one that copies the current number and
 * the one that pastes it; kind 0 copies, and every other kind pastes. Both paths log an event
 * through ChannelLimits.logEvent and read or change the AppStateHolder kept in the filter's
 * viewModel. Both end by dismissing the filter's menu, even when the clipboard service is missing.
 */
package app.callbacks5;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.callbacks.PhoneNumberUtils;
import app.core.AppStateHolder;

import com.pelrenor.app.R;

import modelasset.ChannelLimits;

public final class ClipboardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ContactFilter holder;
    public final int kind;

    public ClipboardClickListener(ContactFilter contactFilter, Activity activity, int kind) {
        this.kind = kind;
        this.holder = contactFilter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                ChannelLimits.logEvent(activity, "new_message_number_copy");
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                ContactFilter contactFilter = this.holder;
                if (clipboardManager != null) {
                    String string = activity.getString(R.string.dialpad_clipboard_label);
                    AppStateHolder appStateHolder = (AppStateHolder) contactFilter.viewModel;
                    // When enabled, the copied text is cachedText followed by cache, trimmed; for
                    // example "+1" and "555 " become "+1555". When not enabled, an empty string is
                    // copied.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(string, appStateHolder.enabled ? ((String) appStateHolder.cachedText + ((String) appStateHolder.cache)).trim() : ""));
                }
                // Runs whether or not the clipboard could be written, so the menu always closes
                // after a copy tap.
                contactFilter.dismissMenu();
                return;
            default:
                ChannelLimits.logEvent(activity, "new_message_number_paste");
                ContactFilter contactFilter2 = this.holder;
                AppStateHolder appStateHolder2 = (AppStateHolder) contactFilter2.viewModel;
                ClipboardManager clipboardManager2 = (ClipboardManager) activity.getSystemService("clipboard");
                CharSequence charSequence = null;
                // Only the first item of the primary clip is read. A missing service, no clip, a
                // null clip or a clip with no items all leave charSequence null, which becomes ""
                // below.
                if (clipboardManager2 != null && clipboardManager2.hasPrimaryClip()) {
                    ClipData primaryClip = clipboardManager2.getPrimaryClip();
                    ClipData.Item itemAt = (primaryClip == null || primaryClip.getItemCount() == 0) ? null : primaryClip.getItemAt(0);
                    if (itemAt == null) {
                        charSequence = null;
                    } else {
                        charSequence = itemAt.getText();
                    }
                }
                if (charSequence == null) {
                    charSequence = "";
                }
                String obj = charSequence.toString();
                appStateHolder2.getClass();
                String trim = obj == null ? "" : obj.trim();
                // Blank or whitespace-only clipboard text changes nothing; the menu is still
                // dismissed.
                if (!trim.isEmpty()) {
                    if (!appStateHolder2.enabled) {
                        // When not enabled, the trimmed raw text goes to formatNumber unchanged.
                        appStateHolder2.formatNumber(trim);
                    } else {
                        String extractInternationalNumber = AppStateHolder.extractInternationalNumber(trim);
                        // A region is looked up only if an international number was found. A null
                        // result at either step sends the paste to the digits-only branch.
                        String normalizeRegionCode = extractInternationalNumber != null ? AppStateHolder.normalizeRegionCode(PhoneNumberUtils.detectRegion(extractInternationalNumber)) : null;
                        if (normalizeRegionCode != null) {
                            appStateHolder2.setCountry(normalizeRegionCode);
                            String digitsOnly = AppStateHolder.digitsOnly(extractInternationalNumber);
                            String digitsOnly2 = AppStateHolder.digitsOnly(PhoneNumberUtils.getDialingCode(normalizeRegionCode));
                            // Strips the country's dialing code so only the national part is
                            // stored. For example, "+44 123 456" gives digits "44123456"; if the
                            // dialing code's digits are "44", the number set is "123456".
                            if (digitsOnly.startsWith(digitsOnly2)) {
                                digitsOnly = digitsOnly.substring(digitsOnly2.length());
                            }
                            appStateHolder2.setNumber(digitsOnly);
                        } else {
                            // Fallback keeps only the digits, so "(555) 01-23" becomes "5550123".
                            // If no digits remain, the number is left as it was.
                            String replaceAll = trim.replaceAll("\\D", "");
                            if (!replaceAll.isEmpty()) {
                                appStateHolder2.setNumber(replaceAll);
                            }
                        }
                    }
                }
                contactFilter2.dismissMenu();
                return;
        }
    }
}
