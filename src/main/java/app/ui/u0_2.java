package app.ui;

import com.pelrenor.app.db.MultiRoleHandler;

/**
 * Steps built with a case id. Case 21 hides the "stay connected" banners of the handler.
 */
public final class u0_2 implements Runnable {
    public final int a;
    public final Object b;

    public u0_2(Object target, int caseId) {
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
