package app.ads2;

import android.content.Context;

import app.survey.PlacementCallback;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.tapr.sdk.SurveyListener;
import com.tapr.sdk.TapResearch;

/**
 * Reinitializes the earn-credits survey placement whenever the survey wall is dismissed.
 */
public final class SurveyWallListener implements com.tapr.sdk.SurveyListener {

    public final AdWaterfallManager owner;

    public SurveyWallListener(AdWaterfallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSurveyWallOpened() {
        // No action needed; reinitialization happens on dismissal.
    }

    /**
     * Each dismissal initializes the placement again. This needs AppContextHolder.instance to hold a
     * context.
     */
    @Override
    public void onSurveyWallDismissed() {
        Context context = AppContextHolder.instance.getContext();
        String placement = context.getString(R.string.tap_research_earn_credits_placement_id);
        // The placement id is read from string resources on every dismissal.
        TapResearch.getInstance().initPlacement(placement, new PlacementCallback(owner, 28));
    }
}
