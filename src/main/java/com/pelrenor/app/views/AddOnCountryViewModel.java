/*
 * Keeps the add-on products shown for a country and which one is selected. applyCountryFromMap
 * edits pendingState in place, from countryProductMap or from the static fallback, and then
 * chooses a selection. Observers see none of it until refreshState posts a new CountryOption built
 * from pendingState. One-off events go out separately through postEvent and eventLiveData, each
 * wrapped in an EventHolder.
 */
package com.pelrenor.app.views;

import android.app.Application;

import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callflow.HybridDispatcher;
import app.coachmark.OnboardingUtils;
import app.display.AdUtils;
import app.promo.CountryPromos;

/**
 * ViewModel for AddOnVerificationCode activity.
 */
public final class AddOnCountryViewModel extends androidx.lifecycle.AndroidViewModel {
    public final HybridDispatcher repository;

    public AddOnCountryViewModel(Application application, HybridDispatcher repository) {
        super(application);
        this.repository = repository;
        // The starting country is the stored second-number country.
        String country = UserInfo.getSecondNumberCountry();
        pendingState = CountryOption.forCountry(country);
        // setValue delivers at once and must run on the main thread, unlike the postValue calls
        // used later.
        stateLiveData.setValue(new CountryOption(pendingState));
    }

    // ── State ──

    /** Map of country code → cached products and promo product */
    public HashMap countryProductMap = new HashMap();

    /** Source attribution string */
    public String source = null;

    /** Whether the ViewModel has been loaded */
    public boolean loaded = false;

    /**
     * Field initializers run before the constructor body, so this empty-country placeholder and
     * the first LiveData value are replaced during construction.
     */
    public CountryOption pendingState = CountryOption.forCountry("");
    public final androidx.lifecycle.MutableLiveData stateLiveData = new androidx.lifecycle.MutableLiveData(new CountryOption(pendingState));
    public final androidx.lifecycle.MutableLiveData eventLiveData = new androidx.lifecycle.MutableLiveData();

    /**
     * Apply the product data for a country from the pre-populated map.
     * Falls back to static AddonProduct list if no dynamic data exists.
     */
    public final void applyCountryFromMap(String countryCode) {
        // The map is raw; a code with no entry, or an entry with no products, takes the static
        // fallback.
        CountryPromos entry = (CountryPromos) countryProductMap.get(countryCode);
        CountryOption state = pendingState;

        if (entry != null && !entry.products.isEmpty()) {
            // At most three products are shown: five products give maxCount 3 and the first three,
            // two give 2 and both.
            int maxCount = Math.min(3, entry.products.size());
            ArrayList products = entry.products;
            List displayList = products;
            if (products.size() > 3) {
                displayList = products.subList(0, 3);
            }
            // subList is a view of entry.products; the new ArrayList copies it, so later changes
            // to the map's list don't reach the state.
            state.entries = new ArrayList(displayList);
            state.countryDetail = entry.exitPromo;
            // Dynamic data carries the ViewModel's source, whereas the fallback writes its own
            // fixed source.
            state.source = source;

            StringBuilder builder = OnboardingUtils.concatToBuilder("AddOnVerificationCodeViewModel.applyCountryFromMap: country=", countryCode, ", products=").append(maxCount).append(", promo=");
            SubscriptionPlan detailProduct = entry.exitPromo;
            AdUtils.logBuilder(builder.append(detailProduct != null ? detailProduct.productId : "none").append(", source="), source);
        } else {
            // Fallback to static list
            applyFallbackProducts(countryCode);
        }

        // Keep the current selection while it is still offered
        if (state.selectedProductId != null) {
            ArrayList current = state.entries;
            int count = current.size();
            int k = 0;
            while (k < count) {
                Object o = current.get(k);
                k++;
                SubscriptionPlan plan = (AddonProduct) o;
                // The match is by productId, and a null entry is passed over.
                if (plan != null && state.selectedProductId.equals(plan.productId)) {
                    return;
                }
            }
        }

        // Otherwise prefer an annual product, then monthly, then weekly
        ArrayList entries = state.entries;
        int size = entries.size();
        int i = 0;
        String productCode = null;
        SubscriptionPlan monthly = null;
        SubscriptionPlan weekly = null;
        // Matching is case-sensitive on the product id: [week_a, month_b, annual_c] stops at
        // annual_c; [week_a, month_b] ends with month_b after the loop; ids with none of the words
        // leave productCode null.
        while (true) {
            if (i >= size) {
                if (monthly != null) {
                    productCode = monthly.productId;
                } else if (weekly != null) {
                    productCode = weekly.productId;
                }
                break;
            }
            Object o = entries.get(i);
            i++;
            SubscriptionPlan plan = (AddonProduct) o;
            if (plan == null) {
                continue;
            }
            String productId = plan.productId;
            if (productId == null) {
                continue;
            }
            if (productId.contains("annual")) {
                productCode = productId;
                break;
            }
            // Only the first monthly id and the first weekly id seen are kept.
            if (monthly == null && productId.contains("month")) {
                monthly = plan;
            }
            if (weekly == null && productId.contains("week")) {
                weekly = plan;
            }
        }
        // A null here clears any earlier selection.
        state.selectedProductId = productCode;
    }

    /**
     * Fallback: populate pendingState with static AddonProduct values
     * when dynamic product data is unavailable.
     */
    public final void applyFallbackProducts(String countryCode) {
        // The static list is not capped at three like the dynamic one.
        AddonProduct[] addons = AddonProduct.getAddonsForCountry(countryCode);
        ArrayList collected = new ArrayList();

        for (int i = 0; i < addons.length; i++) {
            collected.add(addons[i]);
        }

        pendingState.entries = collected;
        SubscriptionPlan detailSub = AddonProduct.getAddonForCountry(countryCode);
        if (detailSub != null) {
            // The detail product is rebuilt from the static addon's id, with null as the second
            // argument.
            pendingState.countryDetail = new AddonProduct(detailSub.productId, null);
        } else {
            pendingState.countryDetail = null;
        }
        pendingState.source = "iap_addon_static_fallback";
    }

    /**
     * postValue works from any thread; if several events are posted before the main thread runs,
     * observers receive only the last one.
     */
    public final void postEvent(final ViewEvent event) {
        EventHolder holder = new EventHolder(event);
        eventLiveData.postValue(holder);
    }

    /**
     * Posting is what makes edits to pendingState visible to stateLiveData observers; the posted
     * object is a new CountryOption, not pendingState itself.
     */
    public final void refreshState() {
        CountryOption snapshot = new CountryOption(pendingState);
        stateLiveData.postValue(snapshot);
    }
}
