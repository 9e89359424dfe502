package com.pelrenor.app.feature_welcome;

import com.pelrenor.app.views.TrackableActivity;

public class WelcomeGetTollFreeNumber extends TrackableActivity {

    /** The copy/paste popup shown over the number field, while it is open. */
    public android.widget.PopupWindow popupWindow;

    /** The toll-free number picked from the list; null until one is picked. */
    public String selectedNumber;

    /** Shows the picked number on the screen (as its title). */
    public void updateSelection() {
        if (selectedNumber != null) {
            setTitle(selectedNumber);
        }
    }

    /** The popup was closed: the screen no longer holds it. */
    public static void onPopupDismissed(WelcomeGetTollFreeNumber screen) {
        screen.popupWindow = null;
    }
}
