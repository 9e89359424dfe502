/*
 * Dispatches taps on the toll-free number welcome screen by an action code fixed at construction.
 * A tap either opens the FAQ, passes to the screen's static onPrefixClick, or requests numbers
 * from ServerSideApi with the screen as the first argument.
 */
package app.welcome;

import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_welcome.WelcomeGetTollFreeNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.FaqTopic;

/**
 * Click handlers for the toll-free number welcome screen (WelcomeGetTollFreeNumber).
 * Action 0 opens the toll-free FAQ, action 1 is handled by the screen itself, and any
 * other action requests US toll-free numbers for the selected prefix ("8**" asks for 866).
 */
public final class WelcomeTollFreeClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeGetTollFreeNumber screen;

    public WelcomeTollFreeClickListener(WelcomeGetTollFreeNumber welcomeGetTollFreeNumber, int action) {
        this.action = action;
        this.screen = welcomeGetTollFreeNumber;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WelcomeGetTollFreeNumber welcomeGetTollFreeNumber = this.screen;
        switch (action) {
            case 0: {
                String[] prefixes = WelcomeGetTollFreeNumber.prefixes;
                welcomeGetTollFreeNumber.getClass();
                AppUtils.disableForSecond(view);
                welcomeGetTollFreeNumber.startActivity(Navigator.buildFaqIntent(welcomeGetTollFreeNumber, FaqTopic.TOLL_FREE_NUMBER_CAMPAIGN));
                return;
            }
            case 1:
                // This branch skips AppUtils.disableForSecond, so repeated prefix taps each reach
                // onPrefixClick.
                WelcomeGetTollFreeNumber.onPrefixClick(welcomeGetTollFreeNumber, view);
                return;
            default: {
                String[] prefixes = WelcomeGetTollFreeNumber.prefixes;
                AppUtils.disableForSecond(view);
                WelcomeGetTollFreeNumber tollFreeScreen = this.screen;
                String prefix = tollFreeScreen.selectedPrefix;
                // Only the exact string "8**" is replaced, so "855" passes through unchanged. A
                // null selectedPrefix stays null because equals is called on the literal.
                String requestedPrefix = "8**".equals(prefix) ? "866" : prefix;
                UserInfo appSession = UserInfo.instance;
                appSession.getClass();
                // The user's campaign from UserInfo goes along with the request, with the country
                // fixed to "US" and the type to TOLLFREE.
                CampaignType campaignType = UserInfo.getCampaignType();
                ServerSideApi.requestMobileNumbers(tollFreeScreen, MobileNumber.Type.TOLLFREE, "US", requestedPrefix, campaignType, false, false, false, true, true);
                return;
            }
        }
    }
}
