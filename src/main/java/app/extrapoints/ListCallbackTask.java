/*
 * Runnable that delivers a new empty ArrayList to its ListCallback; both branches do the same, so
 * kind does not change the result.
 */
package app.extrapoints;

import java.util.ArrayList;

public final class ListCallbackTask implements Runnable {
    public final int kind;
    public final ListCallback target;

    public ListCallbackTask(final ListCallback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ArrayList list;
        final int kind = this.kind;
        switch(kind) {
            case 0: {
                list = new ArrayList();
                target.onResult(list);
                return;
            }
        }
        list = new ArrayList();
        target.onResult(list);
    }
}
