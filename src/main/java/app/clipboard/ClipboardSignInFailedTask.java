package app.clipboard;

import android.app.Dialog;

/**
 * Ends a clipboard sign-in that failed, on the main thread: the progress dialog is closed and the
 * failure is reported for the surface (code). Kind 0 is a payload that could not be decrypted.
 */
public final class ClipboardSignInFailedTask implements Runnable {
    public final Dialog dialog;
    public final int code;
    public final int kind;

    public ClipboardSignInFailedTask(Dialog dialog, int code, int kind) {
        this.dialog = dialog;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is already gone with its activity.
            }
        }
        WebClipboardSignIn.reportEvent("clipboard_signin_failed", code, kind == 0 ? "decrypt_failed" : "failed", null, null);
    }
}
