/*
 * Same four-way click dispatch as WelcomeSettingsClickListener, but bound to WelcomeSettingsNew: 0
 * voicemail, 1 virtual receptionist, 2 auto reply, and any other value personalized ringtone.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class WelcomeSettingsNewClickListener implements View.OnClickListener {
    /**
     * Set once at construction; any value outside 0 to 2 selects clickPersonalizeRingtone.
     */
    public final int mode;
    public final WelcomeSettingsNew settings;

    public WelcomeSettingsNewClickListener(WelcomeSettingsNew paramSettings, int paramMode) {
        mode = paramMode;
        settings = paramSettings;
    }

    @Override
    public void onClick(View paramView) {
        switch (mode) {
            case 0:
                settings.clickVoicemail(paramView);
                break;
            case 1:
                settings.clickVirtualReceptionist(paramView);
                break;
            case 2:
                settings.clickSetAutoReply(paramView);
                break;
            default:
                settings.clickPersonalizeRingtone(paramView);
                break;
        }
    }
}
