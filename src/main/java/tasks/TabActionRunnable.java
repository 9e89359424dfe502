package tasks;

import com.pelrenor.app.tabs.SettingsTab;

/**
 * A delayed follow-up posted to the settings tab. Action 21 ends the rating click: the tab's
 * running flag is cleared so the rating row can be used again.
 */
public final class TabActionRunnable implements Runnable {
    public final SettingsTab tab;
    public final int action;

    public TabActionRunnable(SettingsTab tab, int action) {
        this.tab = tab;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 21:
            default:
                tab.running.set(false);
        }
    }
}
