package com.pelrenor.app.feature_extra_points;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.extrapoints.ExtraPointsCache;
import app.extrapoints.FreeUserBuyCreditsCallback;
import app.extrapoints.PointsSearchWatcher;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Extra credits for free users: the user picks a destination country (searchable picker) and the
 * minutes wanted, the screen shows the credits those minutes cost at the country's call rate, and
 * offers the credit products of the store.
 */
public class FreeUserBuyExtraCredits extends IAPActivity {
    public static final AnalyticsLogger logger = AnalyticsLogger.getInstance();
    /** Call credits per minute by destination country code, from the last rates answer. */
    public static final HashMap<String, Integer> callCreditsByCountry = new HashMap<>();
    /** When callCreditsByCountry was last filled (0 = never). */
    public static long ratesFetchedAt;

    public List<Country> countries;
    public Country selectedCountry;
    public LoopView countryPicker;
    public EditText amountInput;
    public TextView resultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_user_buy_extra_credits);

        countries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Country country = new Country(code);
            countries.add(country);
            names.add(country.locale.getDisplayCountry());
        }
        selectedCountry = countries.isEmpty() ? Country.UNITED_STATES : countries.get(0);

        countryPicker = findViewById(R.id.free_user_country_picker);
        countryPicker.setItems(names);
        FreeUserBuyCreditsCallback ratesCallback = new FreeUserBuyCreditsCallback(this);
        countryPicker.setListener(ratesCallback);

        EditText search = findViewById(R.id.free_user_country_search);
        search.addTextChangedListener(new PointsSearchWatcher(this, 0));
        amountInput = findViewById(R.id.free_user_amount_input);
        amountInput.addTextChangedListener(new PointsSearchWatcher(this, 1));
        resultView = findViewById(R.id.free_user_credits_result);

        ArrayList<String> codes = new ArrayList<>();
        for (Country country : countries) {
            codes.add(country.countryCode);
        }
        ServerSideApi.getInternationalRates(true, codes, 0, ratesCallback);

        ArrayList<String> productIds = new ArrayList<>();
        for (CreditProduct product : CreditProduct.CREDIT_LEVELS) {
            productIds.add(product.productId);
        }
        ServerSideApi.fetchIapProducts(Collections.unmodifiableList(productIds), this,
                new ExtraPointsCache(this, productIds, 1));
    }

    /** The minutes typed in, or 0 when the field is empty or not a number. */
    public int readInputAmount() {
        if (amountInput == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(amountInput.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows what the typed minutes to the selected country cost in credits. */
    public void updateCalculation() {
        int minutes = readInputAmount();
        String countryName = selectedCountry.locale.getDisplayCountry();
        Integer perMinute = callCreditsByCountry.get(selectedCountry.countryCode);
        if (perMinute == null) {
            resultView.setText(getString(R.string.free_user_rates_unavailable, countryName));
            return;
        }
        resultView.setText(getString(R.string.free_user_credits_needed, minutes, countryName, minutes * perMinute));
    }
}
