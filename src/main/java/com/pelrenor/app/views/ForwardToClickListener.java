/*
 * Handles the back and confirm buttons of the ForwardTo screen. Mode 0 leaves through
 * onBackPressed. Any other mode builds a result on the screen's own launch intent: "mobile_app"
 * when the first tab is selected, otherwise the typed phone number. It then finishes the screen
 * with RESULT_OK.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.PhoneNumberUtils;
import com.pelrenor.app.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class ForwardToClickListener implements View.OnClickListener {
    public final int mode;
    public final ForwardTo forwardTo;

    public ForwardToClickListener(com.pelrenor.app.views.ForwardTo paramForwardTo, int paramMode) {
        mode = paramMode;
        forwardTo = paramForwardTo;
    }

    @Override
    public void onClick(View paramView) {
        switch (mode) {
            case 0:
                int defaultTabIndex = ForwardTo.DEFAULT_TAB_INDEX;
                AppUtils.disableForSecond(paramView);
                forwardTo.onBackPressed();
                break;
            default:
                defaultTabIndex = ForwardTo.DEFAULT_TAB_INDEX;
                ForwardTo forwardTo1 = forwardTo;
                AppUtils.disableForSecond(paramView);
                // The launch intent is reused as the result, so any extras it already carried go
                // back to the caller as well.
                Intent resultIntent = forwardTo1.getIntent();
                String newMode;
                TabLayout.Tab selectedTab = forwardTo1.tabLayout.getTabAt(0);
                // Tab 0 must exist; a layout without tabs throws NullPointerException here.
                Objects.requireNonNull(selectedTab);
                if (selectedTab.isSelected()) {
                    newMode = "mobile_app";
                    resultIntent.putExtra("newMode", newMode);
                } else {
                    String enteredNumber = PhoneNumberUtils.normalizeLocalNumber(forwardTo1.phoneNumberField.getText().toString().trim());
                    // When isAllowedNumber returns true, the field shows the invalid-number error
                    // and the method returns, leaving the screen open with no result set.
                    if (PhoneNumberUtils.isAllowedNumber(enteredNumber)) {
                        forwardTo1.phoneNumberField.setError(forwardTo1.getString(R.string.enter_number_invalid));
                        return;
                    }
                    // The field text is read, trimmed and normalized again for each extra, so
                    // targetItemMode and newMode hold the same value.
                    resultIntent.putExtra("targetItemMode", PhoneNumberUtils.normalizeLocalNumber(forwardTo1.phoneNumberField.getText().toString().trim()));
                    newMode = PhoneNumberUtils.normalizeLocalNumber(forwardTo1.phoneNumberField.getText().toString().trim());
                    resultIntent.putExtra("newMode", newMode);
                }
                // Both outcomes carry the screen's targetIndex back with the chosen mode.
                resultIntent.putExtra("targetItemIndex", forwardTo1.targetIndex);
                forwardTo1.setResult(Activity.RESULT_OK, resultIntent);
                forwardTo1.finish();
                break;
        }
    }
}
