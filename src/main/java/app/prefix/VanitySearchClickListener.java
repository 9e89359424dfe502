/*
 * Click listener for the vanity number search screen, routing by index to its FAQ, search or
 * fallback action.
 */
package app.prefix;

import android.view.View;

import app.callbacks.Navigator;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.views.FaqTopic;

public final class VanitySearchClickListener implements View.OnClickListener {
    public final int index;
    public final VanityNumberSearch search;

    public VanitySearchClickListener(VanityNumberSearch search, int index) {
        this.index = index;
        this.search = search;
    }

    @Override
    public final void onClick(View view) {
        int selected = this.index;
        VanityNumberSearch search = this.search;
        // Index 0 calls AppUtils.disableForSecond on the tapped view, then opens the vanity number
        // campaign FAQ; 1 runs the search handler; any other index runs the fallback handler.
        switch (selected) {
            case 0:
                int defaultIndex = VanityNumberSearch.DEFAULT_INDEX;
                search.getClass();
                AppUtils.disableForSecond(view);
                Navigator.openFaq(search, FaqTopic.VANITY_NUMBER_CAMPAIGN);
                return;
            case 1:
                // Both handlers receive the screen and the clicked view.
                VanityNumberSearch.onSearchClicked(search, view);
                return;
            default:
                VanityNumberSearch.onFallbackButtonClicked(search, view);
                return;
        }
    }
}
