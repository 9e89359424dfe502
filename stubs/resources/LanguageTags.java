// Stand-in for AppCompat 1.6's LocaleListCompat.forLanguageTags helper (R8-renamed, not in the served AppCompat 1.3.1).
package resources;

import android.os.LocaleList;

public final class LanguageTags {
    private LanguageTags() {
    }

    /** Comma-separated language tags as a LocaleList; null or "" gives the empty list. */
    public static LocaleList toLocaleList(String tags) {
        if (tags == null || tags.isEmpty()) {
            return LocaleList.getEmptyLocaleList();
        }
        return LocaleList.forLanguageTags(tags);
    }
}
