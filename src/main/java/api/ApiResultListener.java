package api;

import android.widget.EditText;

import com.pelrenor.app.views.EnterEmailSignUp;

/**
 * Dialog buttons of the sign-up screens. Kind 20: the suggested email address is accepted; it
 * replaces the typed one in the field and sign-up goes on with it.
 */
public final class ApiResultListener implements Runnable {
    public final EnterEmailSignUp activity;
    public final EditText field;
    public final String value;
    public final int kind;

    public ApiResultListener(EnterEmailSignUp activity, EditText field, String value, int kind) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 20) {
            field.setText(value);
            activity.requestVerifyCode(value);
        }
    }
}
