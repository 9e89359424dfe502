/*
 * Click listener for the welcome vanity number screen, routing by index to its primary action,
 * FAQ, proceed or skip.
 */
package app.prefix;

import android.view.View;

import app.callbacks.Navigator;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;
import com.pelrenor.app.views.FaqTopic;

import java.util.List;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int index;
    public final WelcomeGetVanityNumber screen;

    public WelcomeClickListener(WelcomeGetVanityNumber screen, int index) {
        this.index = index;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int selected = this.index;
        WelcomeGetVanityNumber screen = this.screen;
        // Only indexes 1 and 2 call AppUtils.disableForSecond on the view; 0 and the default case
        // act at once.
        switch (selected) {
            case 0:
                WelcomeGetVanityNumber.onPrimaryClicked(screen, view);
                return;
            case 1:
                List items = WelcomeGetVanityNumber.items;
                screen.getClass();
                AppUtils.disableForSecond(view);
                // The FAQ intent for the vanity number campaign is built here and started from the
                // screen itself.
                screen.startActivity(Navigator.buildFaqIntent(screen, FaqTopic.VANITY_NUMBER_CAMPAIGN));
                return;
            case 2:
                List items2 = WelcomeGetVanityNumber.items;
                screen.getClass();
                AppUtils.disableForSecond(view);
                screen.proceed();
                return;
            default:
                List items3 = WelcomeGetVanityNumber.items;
                // Any index outside 0 to 2 skips.
                screen.skip();
                return;
        }
    }
}
