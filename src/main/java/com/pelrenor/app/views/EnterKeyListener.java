package com.pelrenor.app.views;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
    public final ForeignNumberForm form;
    public final View nextButton;

    public EnterKeyListener(ForeignNumberForm foreignNumberForm, View view) {
        this.form = foreignNumberForm;
        this.nextButton = view;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only a key-down event with keycode 66 presses the next button. Every key event,
        // including ignored ones, is reported as consumed.
        if (i != 66 || keyEvent.getAction() != 0) {
            return true;
        }
        this.form.clickNextButton(this.nextButton);
        return true;
    }
}
