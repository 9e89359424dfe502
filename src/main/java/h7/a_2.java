package h7;

import android.view.View;

/**
 * UI-thread steps built with a case id. Case 4 shows (true) or hides (false) a loading view.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public a_2(Object owner, Object view, boolean show, int caseId) {
        this.a = caseId;
        this.b = owner;
        this.c = view;
        this.d = show;
    }

    @Override
    public void run() {
        switch (a) {
            case 4:
                ((View) c).setVisibility(d ? View.VISIBLE : View.GONE);
                return;
            default:
                return;
        }
    }
}
