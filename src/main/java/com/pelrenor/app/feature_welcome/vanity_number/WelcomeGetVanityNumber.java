package com.pelrenor.app.feature_welcome.vanity_number;

import com.pelrenor.app.views.TrackableActivity;

public class WelcomeGetVanityNumber extends TrackableActivity {

    /** The copy/paste popup shown over the number field, while it is open. */
    public android.widget.PopupWindow popupWindow;

    /** The prefix picked in the prefix list; null until one is picked. */
    public String selectedPrefix;

    /** A prefix was picked: it is kept, shown (as the title) and the open popup is closed. */
    public static void onPrefixSelected(WelcomeGetVanityNumber screen, app.prefix.PrefixOption option) {
        screen.selectedPrefix = option.code;
        screen.setTitle(option.label);
        if (screen.popupWindow != null) {
            screen.popupWindow.dismiss();
            screen.popupWindow = null;
        }
    }

    /** The vanity numbers found by the search, shared by the welcome screens. */
    public static final java.util.List<String> numberList = new java.util.ArrayList<>();

    /** The keyboard's search action: the search continues on the vanity number search screen. */
    public void startSearch() {
        startActivity(new android.content.Intent(this, VanityNumberSearch.class));
    }

    /** The popup was closed: the screen no longer holds it. */
    public static void onPopupDismissed(WelcomeGetVanityNumber screen) {
        screen.popupWindow = null;
    }
}
