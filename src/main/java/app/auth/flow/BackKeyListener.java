package app.auth.flow;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.callbacks.Navigator;

import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;

/** Dialog key listener: releasing the back key opens the welcome screen and finishes the activity. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final UseCaseRecallLoginActivity activity;

    public BackKeyListener(UseCaseRecallLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int i2 = UseCaseRecallLoginActivity.requestCode;
        // Only the back key is handled; other keys return false and pass through.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Acts only on release of a gesture not cancelled. Both down and up return true, so
        // the dialog never handles back itself.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
            UseCaseRecallLoginActivity activity = this.activity;
            Navigator.openWelcomeStayOn(activity);
            activity.finish();
        }
        return true;
    }
}
