/*
 * Reacts to tab selection on four screens, with mode deciding what target is cast to: 0 a
 * TextInputLayout, 1 MenuSettings, 2 TeamSchedule, and anything else TransferSettings. Each branch
 * switches views between the first tab and all the others, except the schedule branch, which maps
 * the tab to a weekday and redraws. Reselecting or leaving a tab changes nothing.
 */
package com.pelrenor.app.views;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrenor.app.R;
import com.google.android.material.tabs.TabLayout;

public final class ToggleVisibilityListener implements TabLayout.OnTabSelectedListener {
    public final int mode;
    /**
     * Typed only as KeyEvent.Callback, so the field can hold either a view or an activity; a
     * target that does not match the mode throws ClassCastException when a tab is selected.
     */
    public final KeyEvent.Callback target;

    public ToggleVisibilityListener(KeyEvent.Callback paramTarget, int paramMode) {
        mode = paramMode;
        target = paramTarget;
    }

    @Override
    public void onTabReselected(TabLayout.Tab paramTab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab paramTab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab paramTab) {
        switch (mode) {
            case 0:
                TextInputLayout layout = (TextInputLayout) target;
                if (paramTab.getPosition() == 0) {
                    // The first tab hides the layout and any other tab shows it.
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                MenuSettings settings = (MenuSettings) target;
                if (paramTab.getPosition() == 0) {
                    int noRequest = MenuSettings.NO_REQUEST;
                    // Tab 0 shows the menu content, sample text and limitation text and hides the
                    // record container; any other tab does the reverse.
                    settings.menuContentLayout.setVisibility(View.VISIBLE);
                    settings.textSampleText.setVisibility(View.VISIBLE);
                    settings.textLimitationText.setVisibility(View.VISIBLE);
                    settings.recordContainer.setVisibility(View.GONE);
                } else {
                    int noRequest = MenuSettings.NO_REQUEST;
                    settings.menuContentLayout.setVisibility(View.GONE);
                    settings.textSampleText.setVisibility(View.GONE);
                    settings.textLimitationText.setVisibility(View.GONE);
                    settings.recordContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                TeamSchedule schedule = (TeamSchedule) target;
                // tab positions start at Sunday, selectedDay starts at Monday
                schedule.selectedDay = (paramTab.getPosition() + 6) % 7;
                schedule.filterByDay();
                schedule.renderSchedule();
                break;
            default:
                TransferSettings settings1 = (TransferSettings) target;
                // The first tab hides the external number input and shows the mobile-app
                // description; any other tab shows the input and the external-number description.
                if (paramTab.getPosition() == 0) {
                    settings1.externalNumberLayout.setVisibility(View.GONE);
                    settings1.receiverDescriptionText.setText(R.string.mobile_app_will_receive);
                } else {
                    settings1.externalNumberLayout.setVisibility(View.VISIBLE);
                    settings1.receiverDescriptionText.setText(R.string.external_number_will_receive);
                }
                break;
        }
    }
}
