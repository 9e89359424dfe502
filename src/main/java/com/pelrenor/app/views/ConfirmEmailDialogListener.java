package com.pelrenor.app.views;

import android.app.Activity;
import android.util.Patterns;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.NumberDialogListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Listener of the email input dialogs by case: 2 asks the server to email the user about more
 * verification-code numbers. A malformed address keeps the dialog open with an error on the field.
 */
public final class ConfirmEmailDialogListener implements NumberDialogListener {
    public final Activity activity;
    public final int kind;

    public ConfirmEmailDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onNumberSelected(String value, EditTextAutoClear input, SweetAlertDialog dialog) {
        String email = value == null ? "" : value.trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            input.setError(activity.getString(R.string.account_info_email_not_valid_title));
            return;
        }
        dialog.dismissWithAnimation();
        switch (kind) {
            case 2:
                ServerSideApi.sendAddonPromoteEmail(email, "verify_code", activity, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogDismissed(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
