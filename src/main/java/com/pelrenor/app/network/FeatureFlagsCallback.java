/*
 * Copies server feature flags from the "feature_flags" object of a response into stored
 * preferences, one boolean per feature. Every failure callback is empty, so a failed request
 * leaves the previously stored values in place. A response without that object writes nothing.
 */
package com.pelrenor.app.network;

import android.util.Log;

import app.callbacks.AppleAuthManager;
import com.pelrenor.app.models.UserInfo;

import org.json.JSONObject;

public final class FeatureFlagsCallback implements ResponseErrorHandler {
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleErrorCode(Exception exc, int i) {
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void logError(String error, Exception exc) {
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onConnectionError(ServerRequestException serverRequestException) {
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleRevenue(JSONObject response) {
        // optJSONObject returns null when the key is absent or not an object, which skips all
        // updates.
        JSONObject flags = response.optJSONObject("feature_flags");
        if (flags != null) {
            // Logs the check-in value as stored before this response overwrites it.
            Log.d("asdf", "setCheckInEnabled" + String.valueOf(UserInfo.isCheckInEnabled()));
            // Each flag defaults to false when absent, so a partial object turns the missing
            // features off.
            boolean checkInEnabled = flags.optBoolean("check_in_enabled", false);
            AppleAuthManager.getPrefsInstance().putBoolean2("check_in_enabled", checkInEnabled);
            boolean mmsEnabled = flags.optBoolean("mms_enabled", false);
            // The MMS flag is stored under "addon_mms_enabled", a different key from the JSON one.
            AppleAuthManager.getPrefsInstance().putBoolean2("addon_mms_enabled", mmsEnabled);
            boolean internationalEnabled = flags.optBoolean("international_enabled", false);
            boolean callRecordingEnabled = flags.optBoolean("call_recording_enabled", false);
            boolean voicemailEnabled = flags.optBoolean("voicemail_enabled", false);
            boolean callForwardingEnabled = flags.optBoolean("call_forwarding_enabled", false);
            boolean virtualReceptionistEnabled = flags.optBoolean("virtual_receptionist_enabled", false);
            boolean verifyCodeEnabled = flags.optBoolean("verify_code_enabled", false);
            AppleAuthManager.getPrefsInstance().putBoolean2("international_enabled", internationalEnabled);
            AppleAuthManager.getPrefsInstance().putBoolean2("call_recording_enabled", callRecordingEnabled);
            // Voicemail is not stored as a plain flag: true goes through
            // UserInfo.enableVoicemailSwitch, and false stores the switch as inactive.
            if (voicemailEnabled) {
                UserInfo.enableVoicemailSwitch();
            } else {
                AppleAuthManager.getPrefsInstance().putBoolean2("voice_mail_switch_active", Boolean.FALSE);
            }
            AppleAuthManager.getPrefsInstance().putBoolean2("is_call_forwarding_available", callForwardingEnabled);
            AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_available", virtualReceptionistEnabled);
            AppleAuthManager.getPrefsInstance().putBoolean2("verify_code_enabled", verifyCodeEnabled);
        }
    }
}
