// Stand-in for appcompat's CascadingMenuPopup as R8 named it in the shipped code (the real class is package-private, so app code cannot reach it): its hover handler and the shown menus.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class j_2 {
    /** The submenu hover handler. */
    public final Handler g = new Handler(Looper.getMainLooper());
    /** The menus shown, as i_2 entries. */
    public final ArrayList<i_2> i = new ArrayList<>();
}
