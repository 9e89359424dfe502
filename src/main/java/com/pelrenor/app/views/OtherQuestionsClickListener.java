/*
 * Handles taps on the OtherQuestions screen's options, with kind, set at construction, choosing
 * the destination. Kinds 0 and 1 both open AccountManagement and differ only in the
 * deletes_account extra, false for 0 and true for 1. Kind 2 opens DoNotDisturb and any other kind
 * opens RequestARefund.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

public final class OtherQuestionsClickListener implements View.OnClickListener {
    public final int kind;
    public final OtherQuestions questions;

    public OtherQuestionsClickListener(OtherQuestions otherQuestions, int i) {
        this.kind = i;
        this.questions = otherQuestions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int mode = OtherQuestions.DEFAULT_MODE;
                this.questions.getClass();
                // Every branch first passes the tapped view to AppUtils.disableForSecond, before
                // any screen is started.
                AppUtils.disableForSecond(view);
                Intent intent = new Intent(this.questions, AccountManagement.class);
                // This flag is the only difference from kind 1: false here, true there, both sent
                // to AccountManagement.
                intent.putExtra("deletes_account", false);
                this.questions.startActivity(intent);
                return;
            }
            case 1: {
                int mode = OtherQuestions.DEFAULT_MODE;
                this.questions.getClass();
                AppUtils.disableForSecond(view);
                Intent intent = new Intent(this.questions, AccountManagement.class);
                intent.putExtra("deletes_account", true);
                this.questions.startActivity(intent);
                return;
            }
            case 2: {
                int mode = OtherQuestions.DEFAULT_MODE;
                this.questions.getClass();
                AppUtils.disableForSecond(view);
                this.questions.startActivity(new Intent(this.questions, DoNotDisturb.class));
                return;
            }
            default: {
                int mode = OtherQuestions.DEFAULT_MODE;
                this.questions.getClass();
                AppUtils.disableForSecond(view);
                this.questions.startActivity(new Intent(this.questions, RequestARefund.class));
                return;
            }
        }
    }
}
