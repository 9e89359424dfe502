/*
 * One click listener class serves eight controls of the more-resources tab, and the index passed
 * at construction picks the action in onClick. Indices 0 through 6 each open a fixed link through
 * the tab's openLink. Index 3 also adds the current account id as a query value. Any other index,
 * whether 7, larger or negative, finishes the hosting activity.
 */
package app.inbox;

import android.view.View;

import app.callbacks.AppUtils;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.MoreResourcesTab;

public final class MoreResourcesClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so each control needs its own instance carrying its own
     * index.
     */
    public final int index;
    public final MoreResourcesTab tab;

    public MoreResourcesClickListener(MoreResourcesTab moreResourcesTab, int i) {
        this.index = i;
        this.tab = moreResourcesTab;
    }

    private void act0(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://play.google.com/store/apps/details?id=com.example.voiceapp.fax");
    }

    private void act1(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://lineapp.example/sim_card/");
    }

    private void act2(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://voiceapp.example/appointment-reminder/");
    }

    private void act3(View view) {
        int i = MoreResourcesTab.defaultValue;
        // Built at click time, so the link carries the account id current when tapped, not when
        // the listener was created.
        String str = "https://bizapp.example/app/meta/submit/?account_id=" + UserInfo.getAccountId();
        this.tab.openLink(str);
    }

    private void act4(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://voiceapp.example/whatsapp-bot/");
    }

    private void act5(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://workspace.google.com/marketplace/app/voiceapp_click_to_call/YOUR_MARKETPLACE_APP_ID?pann=ogb");
    }

    private void act6(View view) {
        int i = MoreResourcesTab.defaultValue;
        this.tab.openLink("https://chromewebstore.google.com/detail/voiceapp-free-calls/YOUR_EXTENSION_ID?pli=1");
    }

    private void act7(View view) {
        int i = MoreResourcesTab.defaultValue;
        // Only this close action disables the view briefly; the link actions do not throttle
        // repeated taps.
        AppUtils.disableForSecond(view);
        // Assumes the tab is attached, since the returned activity is used directly.
        this.tab.getActivity().finish();
    }

    @Override
    public final void onClick(View view) {
        // default covers index 7 and any value outside 0 to 6.
        switch (this.index) {
            case 0:
                act0(view);
                return;
            case 1:
                act1(view);
                return;
            case 2:
                act2(view);
                return;
            case 3:
                act3(view);
                return;
            case 4:
                act4(view);
                return;
            case 5:
                act5(view);
                return;
            case 6:
                act6(view);
                return;
            default:
                act7(view);
                return;
        }
    }
}
