package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

/**
 * Button actions of the form-submission dialogs (ForeignNumberCallback).
 * 0: the address was refused while another screen was in front: the foreign-number form opens so
 * the address can be corrected.
 * 1, 2, 3: the foreign-number, import-number or verify-code-number form was accepted: the form
 * closes with RESULT_OK.
 */
public final class FormDialogAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public FormDialogAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.startActivity(new Intent(activity, ForeignNumberForm.class));
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
