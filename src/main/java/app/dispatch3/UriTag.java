/*
 * Pairs a Uri with a name read from an AppContextHolder, and bases both equals and hashCode on
 * that pair. EMPTY is one shared instance built from AppContextHolder(5).
 */
package app.dispatch3;

import android.net.Uri;

import app.camera.Util;

import com.pelrenor.app.db.AppContextHolder;

public final class UriTag implements ActivityRunnable2 {
    public static final UriTag EMPTY = new UriTag(new AppContextHolder(5));

    static {
        int apiLevel = Util.apiLevel;
    }

    /**
     * Integer.toString in radix 36 gives "0", "1" and "2" for these three keys.
     */
    public static final String KEY_0 = Integer.toString(0, 36);
    public static final String KEY_1 = Integer.toString(1, 36);
    public static final String KEY_2 = Integer.toString(2, 36);
    public static final CountryChangeListener LISTENER = new CountryChangeListener(2);

    public final Uri uri;

    public final String name;

    /**
     * The holder's fields are cast, so a holder whose uri or name has another type fails with
     * ClassCastException.
     */
    public UriTag(AppContextHolder appContextHolder) {
        this.uri = (Uri) appContextHolder.uri;
        this.name = (String) appContextHolder.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriTag)) {
            return false;
        }
        UriTag uriTag = (UriTag) obj;
        // Both fields must match, which keeps equals consistent with hashCode, since hashCode also
        // uses both.
        return Util.equal(this.uri, uriTag.uri) && Util.equal(this.name, uriTag.name);
    }

    @Override
    public final int hashCode() {
        Uri uri = this.uri;
        int i = 0;
        // Equivalent to 31 * uriHash + nameHash, with null counted as 0; e.g. a null uri and the
        // name "a" give 0 + 97 = 97.
        int hashCode = (uri == null ? 0 : uri.hashCode()) * 31;
        String str = this.name;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }
}
