/*
 * Handles two kinds of click on the destination-support screen, chosen by the action id given at
 * construction. Id 0 continues to the multi-select screen, and any other id clears the search
 * field.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;

public final class DestinationClickListener implements View.OnClickListener
{
    public final int action;
    public final CheckDestinationSupport owner;

    public DestinationClickListener(CheckDestinationSupport owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view)
    {
        CheckDestinationSupport checkD1 = owner;
        // Continue: the view is disabled through disableForSecond, the tap is logged for the
        // screen, and the multi-select screen opens with the code "CA".
        if(action ==0){
            AppUtils.disableForSecond(view);
            TrackableActivity.analytics.logEvent(checkD1.getScreen(), AnalyticsEvent.tapContinueBtn);
            MultiSelectActivity.start(checkD1, "CA");
            return;
        }
        checkD1.searchInput.setText("");

    }
}
