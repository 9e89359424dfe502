/*
 * Handles the keyboard action on the ChooseMobileNumber screen's input field, starting a further
 * number search when the search action is pressed.
 */
package com.pelrenor.app.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;

public final class ChooseMobileNumberEditorListener implements TextView.OnEditorActionListener {
    public final ChooseMobileNumber activity;

    public ChooseMobileNumberEditorListener(ChooseMobileNumber paramChooseMobileNumber) {
        activity = paramChooseMobileNumber;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramActionId, KeyEvent paramEvent) {
        boolean bool = true;
        AnalyticsLogger tracker = ChooseMobileNumber.tracker;
        if (paramActionId != EditorInfo.IME_ACTION_SEARCH) {
            bool = false;
        }
        if (bool) {
            activity.searchMoreNumbers();
            return true;
        }
        return false;
    }
}
