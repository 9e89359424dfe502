package app.ui;

import com.pelrenor.app.db.MultiRoleHandler;

/**
 * Steps built with a case id. Case 21 hides the "stay connected" banners of the handler.
 */
public final class HideBannersRunnable implements Runnable {
    public final int a;
    public final Object b;

    public HideBannersRunnable(Object target, int caseId) {
        this.a = caseId;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 21:
                ((MultiRoleHandler) b).hideBanners();
                return;
            default:
                return;
        }
    }
}
