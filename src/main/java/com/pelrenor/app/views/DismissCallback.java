/*
 * Declares one no-argument callback, onDismiss, for dismissal notices.
 */
package com.pelrenor.app.views;

public interface DismissCallback {
    void onDismiss();
}
