// Stand-in for AppCompat 1.6's LocaleListCompat (R8-renamed; the served AppCompat 1.3.1 has no app-locale API).
package locale;

import android.os.LocaleList;

public final class Locales {
    public static final Locales EMPTY = new Locales(new LocalesWrapper(LocaleList.getEmptyLocaleList()));

    public final LocalesWrapper wrapper;

    public Locales(LocalesWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
