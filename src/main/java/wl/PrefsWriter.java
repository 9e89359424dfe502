package wl;

import app.callbacks.AppleAuthManager;
import com.pelrenor.app.models.UserInfo;

/**
 * Stores a user setting.
 */
public final class PrefsWriter {
    private PrefsWriter() {
    }

    public static void putString(UserInfo user, String key, String value) {
        AppleAuthManager.getPrefsInstance().putString2(key, value);
    }
}
