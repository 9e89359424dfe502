/*
 * Click listener for a VerifyCodeNumberForm. Mode 0 passes the clicked view to the form's
 * back-button handler, and any other mode submits the form.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class VerifyCodeNumberFormClickListener implements View.OnClickListener {
    public final int mode;
    public final VerifyCodeNumberForm form;

    public VerifyCodeNumberFormClickListener(final VerifyCodeNumberForm form, final int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void onClick(final View view) {
        if (this.mode != 0) {
            final int defaultFlag = VerifyCodeNumberForm.DEFAULT_INDEX;
            // The clicked view is not used when submitting.
            this.form.submitForm();
        } else {
            this.form.clickBackButton(view);
        }
    }
}
