package com.pelrenor.app.views;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Waits for the next screen after a call: case 4 hands that screen to the call-ended work once it
 * is resumed (a null or finishing screen is skipped).
 */
public final class PostCallHintConsumer implements Consumer<Object> {
    public final CallEndedTask work;
    public final int kind;

    public PostCallHintConsumer(CallEndedTask work, int kind) {
        this.work = work;
        this.kind = kind;
    }

    @Override
    public void accept(Object activity) {
        if (kind == 4 && activity instanceof Activity && !((Activity) activity).isFinishing()) {
            work.accept(activity);
        }
    }
}
