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
        // Only a key-down event with keycode 66 presses the next button. Only events with
        // keycode 66 are reported as consumed; other keys go on to the view.
        if (i != 66 || keyEvent.getAction() != 0) {
            return i == 66;
        }
        this.form.clickNextButton(this.nextButton);
        return true;
    }
}
