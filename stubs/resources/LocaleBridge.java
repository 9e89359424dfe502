// Stand-in for AppCompat 1.6's AppCompatDelegate.Api33Impl (R8-renamed, not in the served AppCompat 1.3.1): app locales through the platform LocaleManager (API 33+).
package resources;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleBridge {
    private LocaleBridge() {
    }

    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
