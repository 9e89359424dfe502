/*
 * TextWatcher that forwards each text change on a password-screen field to the activity. The
 * action code names the field: 0 for email, 1 for password, and any other value for
 * confirm-password.
 */
package app.auth.flow;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

public final class FieldTextWatcher implements TextWatcher {
    public final int action;
    public final UnifiedAccountPasswordActivity activity;

    public FieldTextWatcher(UnifiedAccountPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Only onTextChanged does anything; the before and after hooks stay empty, so the activity is
     * told once per change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (action) {
            case 0:
                activity.onEmailChanged();
                return;
            case 1:
                activity.onPasswordChanged();
                return;
            default:
                activity.onConfirmPasswordChanged();
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
