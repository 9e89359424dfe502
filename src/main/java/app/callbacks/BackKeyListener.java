/*
 * Dialog key listener that reports Back key events as handled, so the dialog's default Back
 * handling is skipped and other keys pass through.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }
}
