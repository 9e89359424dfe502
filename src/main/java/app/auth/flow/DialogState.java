/*
 * Per-activity sign-in UI state: the tracked progress dialog and a flag marking that the dialog
 * should be shown later.
 */
package app.auth.flow;

import app.callbacks.LoadingLogoDialog;

public final class DialogState {
    public LoadingLogoDialog progressDialog;
    public boolean pendingSignIn;
}
