// Stand-in for AppCompat 1.6's LocaleListCompat platform wrapper (R8-renamed; the served AppCompat 1.3.1 has no app-locale API).
package locale;

import android.os.LocaleList;

public final class LocalesWrapper {
    public final LocaleList list;

    public LocalesWrapper(LocaleList list) {
        this.list = list;
    }
}
