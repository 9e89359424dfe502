package com.pelrenor.app.feature_welcome.vanity_number;

import com.pelrenor.app.views.TrackableActivity;

public class WelcomeGetVanityNumber extends TrackableActivity {

    /** The copy/paste popup shown over the number field, while it is open. */
    public android.widget.PopupWindow popupWindow;

    /** The popup was closed: the screen no longer holds it. */
    public static void onPopupDismissed(WelcomeGetVanityNumber screen) {
        screen.popupWindow = null;
    }
}
