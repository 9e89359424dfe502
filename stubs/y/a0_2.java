// Stand-in for appcompat's AppCompatDelegateImpl as R8 named it (the real class and these fields are package-private): the state its status-guard insets listener uses.
package y;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class a0_2 {
    /** The context the delegate was made with. */
    public Context k;
    /** The action mode bar, whose margins follow the system window insets. */
    public View v;
    /** The decor the status guard is added to. */
    public ViewGroup A;
    /** The status guard view drawn under the status bar; null until first needed. */
    public View C;
    /** True when the top inset is passed on to the children instead of consumed. */
    public boolean H;
    /** Reused rects of the inset computation; null until first needed. */
    public Rect c0;
    public Rect d0;
}
