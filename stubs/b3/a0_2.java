// Stand-in for androidx.emoji2's UnprecomputeTextOnModificationSpannable (emoji2 is not served), as
// named by R8: spans go onto the wrapped text.
package b3;

import android.text.Spannable;

public class a0_2 {
    public final Spannable a;

    public a0_2(Spannable text) {
        this.a = text;
    }

    public void setSpan(Object what, int start, int end, int flags) {
        a.setSpan(what, start, end, flags);
    }
}
