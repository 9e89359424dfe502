package app.auth.flow;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

/**
 * Watches one field, chosen by action: 0 for email, 1 for password, and any other value for
 * confirm password.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final int action;
    public final UnifiedAccountPasswordActivity activity;

    public FieldTextWatcher(UnifiedAccountPasswordActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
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
