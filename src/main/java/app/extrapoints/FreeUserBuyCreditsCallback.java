/*
 * Handles the credits screen's country picker and its call-rates response. Picking a country
 * stores it on the screen and recalculates only when the entered amount is non-zero. A rates
 * response becomes a map from country to call credits, which replaces the screen's shared static
 * map and stamps ratesFetchedAt.
 */
package app.extrapoints;

import app.callbacks.AnalyticsEvent;
import com.weigan.loopview.OnItemSelectedListener;

import com.pelrenor.app.feature_extra_points.FreeUserBuyExtraCredits;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FreeUserBuyCreditsCallback implements ResponseErrorHandler, OnItemSelectedListener {
    public final FreeUserBuyExtraCredits screen;

    public FreeUserBuyCreditsCallback(final FreeUserBuyExtraCredits screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(final int position) {
        screen.selectedCountry = ((Country)screen.countries.get(position));
        if(screen.readInputAmount() == 0)  {return;}
        screen.updateCalculation();
    }

    @Override
    public void handleRevenue(final JSONObject body) throws JSONException {
        FreeUserBuyExtraCredits.logger.logEventWithLabel(screen.getScreen(), AnalyticsEvent.getCallRates, "Fetch call rates successfully");
        final JSONArray rates = body.getJSONArray("rates");
        final HashMap map = new HashMap();
        // getJSONArray, getJSONObject and getString throw on missing fields, so the shared map is
        // cleared only after every rate has parsed. A repeated to_country keeps its last value.
        for(int i = 0; i < rates.length(); i++) {
            final JSONObject rate = rates.getJSONObject(i);
            map.put(rate.getString("to_country"), Integer.valueOf(rate.getJSONObject("rates").getInt("call_credits")));
        }
        FreeUserBuyExtraCredits.callCreditsByCountry.clear();
        FreeUserBuyExtraCredits.callCreditsByCountry.putAll(map);
        FreeUserBuyExtraCredits.ratesFetchedAt = System.currentTimeMillis();
    }
}
