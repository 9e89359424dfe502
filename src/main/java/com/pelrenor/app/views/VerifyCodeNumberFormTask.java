/*
 * Runnable steps for submitting a VerifyCodeNumberForm. Mode 0 shows a yes/no confirmation, and
 * any other mode sends the request through the static sendVerifyCodeNumberRequest.
 */
package com.pelrenor.app.views;

import app.callbacks.AppDialogs;
import app.callbacks.TaskDispatcher;

import com.pelrenor.app.R;

public final class VerifyCodeNumberFormTask implements Runnable {
    public final int mode;
    public final VerifyCodeNumberForm form;

    public VerifyCodeNumberFormTask(final VerifyCodeNumberForm form, final int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void run() {
        final int actionMode = this.mode;
        final VerifyCodeNumberForm formInstance = this.form;
        final int defaultFlag = VerifyCodeNumberForm.DEFAULT_INDEX;
        final VerifyCodeNumberForm formRef = formInstance;
        // Every non-zero mode sends the same request. Mode 2 is the one the confirmation dialog's
        // yes button creates.
        if (actionMode != 0) {
            if (actionMode != 1) {
                VerifyCodeNumberForm.sendVerifyCodeNumberRequest(formRef);
            } else {
                VerifyCodeNumberForm.sendVerifyCodeNumberRequest(formRef);
            }
        } else {
            VerifyCodeNumberForm localVerifyCodeNumberForm = formRef;
            // Yes runs a new task in mode 2, so confirming sends the request. No runs
            // TaskDispatcher mode 22.
            AppDialogs.showTwoButtonDialog(localVerifyCodeNumberForm, localVerifyCodeNumberForm.getString(R.string.foreign_number_form_submit_title), localVerifyCodeNumberForm.getString(R.string.id_passport_not_expired_instruction), localVerifyCodeNumberForm.getString(R.string.yes_submit), localVerifyCodeNumberForm.getString(R.string.no), new VerifyCodeNumberFormTask(localVerifyCodeNumberForm, 2), new TaskDispatcher(22));
        }
    }
}
