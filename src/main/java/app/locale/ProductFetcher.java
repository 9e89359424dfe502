package app.locale;

import android.content.ContextWrapper;

/** Source of the plans (products) offered for a country and plan type (PlanRepository). */
public interface ProductFetcher {
    void fetchPlans(ContextWrapper context, String countryCode, String planType, LocaleCallback callback);
}
