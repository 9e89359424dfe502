/*
 * Routes the two buttons of the foreign number form: action 0 cancels and any other action
 * submits, and both hide the soft keyboard first.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppUtils;

public final class ForeignNumberFormClickListener implements View.OnClickListener {
    public final int action;
    public final ForeignNumberForm form;

    public ForeignNumberFormClickListener(ForeignNumberForm form, int action) {
        this.action = action;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Leave the form without a result
                AppUtils.hideKeyboard(this.form);
                // Result code 0 (RESULT_CANCELED) is set before onBackPressed, so the caller
                // receives it when the form closes.
                this.form.setResult(0);
                this.form.onBackPressed();
                break;
            }
            default: {
                AppUtils.hideKeyboard(this.form);
                this.form.submitForm();
                break;
            }
        }
    }
}
