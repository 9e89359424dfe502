package com.facebook.internal;

import app.config.ConfigSnapshot;
import app.config.ConfigStorage;

import java.util.concurrent.Callable;

/**
 * The app's own background steps under this R8 name; kind picks the step. Kind 11 writes a
 * remote config snapshot (b) to its store (a).
 */
public final class z implements Callable<Object> {
    public final int kind;
    public final Object a;
    public final Object b;

    public z(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 11:
            default:
                return ((ConfigStorage) a).write((ConfigSnapshot) b);
        }
    }
}
