// Stand-in for the media player library's subtitle cue and span classes (the player library is not served): plain values with the keys they are bundled under.
package subtitle;

import android.os.Bundle;
import android.text.Spanned;

public class SpanBundler {
    public static final String FIELD_START = "start";
    public static final String FIELD_END = "end";
    public static final String FIELD_FLAGS = "flags";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_BUNDLE = "bundle";

    /** One span of spanned as a bundle: its range, flags, type code and own values (may be null). */
    public static Bundle toSpanBundle(Spanned spanned, Object span, int type, Bundle values) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_START, spanned.getSpanStart(span));
        bundle.putInt(FIELD_END, spanned.getSpanEnd(span));
        bundle.putInt(FIELD_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(FIELD_TYPE, type);
        if (values != null) {
            bundle.putBundle(FIELD_BUNDLE, values);
        }
        return bundle;
    }
}
