/*
 * Receives the button tag chosen in a menu settings dialog. Action 0 saves the greeting menu when
 * the tag is save and otherwise goes back. Any other action deletes the existing menu, both
 * locally and on the server, only when the tag is delete.
 */
package com.pelrenor.app.views;

import com.applovin.impl.sdk.v_2;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ServerSideApi;

import events.EventListener2;

public final class MenuSettingsCallback implements EventListener2 {
    public final int action;
    public final MenuSettings settings;

    public MenuSettingsCallback(MenuSettings settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void handleEvent(String text) {
        switch (this.action) {
            case 0: {
                // Any tag other than save, including an empty one, leaves the screen without
                // saving.
                if (text.equals("save")) {
                    this.settings.saveMenu();
                } else {
                    this.settings.onBackPressed();
                }
                break;
            }
            default: {
                if (text.equals("delete")) {
                    GreetingMenu menu = this.settings.existingMenu;
                    // Local removal runs off the main thread, the server call follows
                    new Thread(new v_2(menu, 28)).start();
                    ServerSideApi.deleteMenu(this.settings.existingMenu, this.settings);
                }
                break;
            }
        }
    }
}
