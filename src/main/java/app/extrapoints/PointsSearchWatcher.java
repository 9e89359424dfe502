package app.extrapoints;

import android.text.Editable;
import android.text.TextWatcher;

import app.callbacks.AnalyticsEvent;
import app.callbacks.StringMatchUtils;
import app.logging.Logger2;

import com.pelrenor.app.feature_extra_points.FreeUserBuyExtraCredits;
import com.pelrenor.app.models.Country;

import java.util.List;

/**
 * Watches the credits screen inputs: kind 0 moves the country selector to the best match
 * for the search text, any other kind recalculates after the text was edited.
 */
public final class PointsSearchWatcher implements TextWatcher {

    public final FreeUserBuyExtraCredits credits;
    public final int kind; // 0=country search, otherwise recalculation after edit

    public PointsSearchWatcher(final FreeUserBuyExtraCredits credits, final int kind) {
        this.credits = credits;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // no-op
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Only the country-search instance reacts while typing; recalculation instances wait for
        // afterTextChanged.
        if(kind != 0) {return;}
        Logger2.logEvent("User search for ", s.toString(), FreeUserBuyExtraCredits.logger, credits.getScreen(), AnalyticsEvent.onTextChanged);
        final String query = s.toString();
        final List countries = credits.countries;
        if(countries == null) {return;}
        if(countries.isEmpty()) {return;}
        final int bestIndex = findCountryByQuery(countries, query);
        // With no match the picker stays where it is.
        if(bestIndex < 0) {return;}
        credits.countryPicker.setCurrentPosition(bestIndex);
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The search instance never recalculates; every other kind recalculates once the edit is
        // done.
        if(kind == 0) {return;}
        credits.updateCalculation();
    }

    /**
     * @return index of the best matching country, the first exact match if any, or -1 if no match
     */
    private int findCountryByQuery(final List countries, final String query) {
        final String normalizedQuery = StringMatchUtils.normalizeText(query);
        // A query that is empty after normalisation matches nothing, so clearing the field doesn't
        // move the picker.
        if(normalizedQuery.isEmpty()) {return -1;}
        int bestIndex = -1;
        // A lower rank is a better match, and ties keep the earlier country. Rank 0 ends the scan
        // at once.
        int bestRank = Integer.MAX_VALUE;
        for(int i = 0; i < countries.size(); i++) {
            // Names are compared in the default locale's display language.
            final String countryName = ((Country)countries.get(i)).locale.getDisplayCountry();
            final int rank = StringMatchUtils.matchRank(countryName, normalizedQuery);
            if(rank < bestRank) {
                bestRank = rank;
                bestIndex = i;
                if(rank == 0) {break;}
            }
        }
        return bestIndex;
    }
}
