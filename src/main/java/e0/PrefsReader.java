package e0;

import app.callbacks.AppleAuthManager;
import com.pelrenor.app.models.UserInfo;

/**
 * Reads a stored user setting.
 */
public final class PrefsReader {
    private PrefsReader() {
    }

    public static String getString(UserInfo user, String key) {
        return AppleAuthManager.getPrefsInstance().getString2(key);
    }
}
