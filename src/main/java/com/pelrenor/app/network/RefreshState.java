/*
 * Holds one shared AtomicBoolean flag, starting false, in a class that is never instantiated
 * itself.
 */
package com.pelrenor.app.network;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RefreshState {
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
}
