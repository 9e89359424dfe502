package im;

import android.view.View;

/**
 * The two "stay connected" banner panels of a screen: l for calls, m for texts. Each panel's root
 * view is b.
 */
public final class StayConnectedBanners {
    public final Panel l;
    public final Panel m;

    public StayConnectedBanners(View callPanel, View textPanel) {
        this.l = new Panel(callPanel);
        this.m = new Panel(textPanel);
    }

    public static final class Panel {
        public final View b;

        public Panel(View root) {
            this.b = root;
        }
    }
}
