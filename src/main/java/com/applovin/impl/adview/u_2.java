package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listeners set on lists by id. 6: the inbox list while it loads or refreshes takes every
 * touch, so rows can't be opened or swiped until the list is attached again.
 */
public final class u_2 implements View.OnTouchListener {
    public final int kind;

    public u_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 6:
            default:
                return true;
        }
    }
}
