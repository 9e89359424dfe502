package com.pelrenor.app.views;

import android.widget.Switch;

/**
 * Dialog buttons acting on a switch, one case per kind:
 * 3 blocking was refused for an invalid number: the block switch goes back off.
 */
public final class SwitchDialogAction implements Runnable {
    public final Switch target;
    public final int kind;

    public SwitchDialogAction(Switch target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                target.setChecked(false);
                return;
            default:
                return;
        }
    }
}
