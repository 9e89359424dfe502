/*
 * Handles clicks on a PurchaseRandomNumberNew screen using an action code. Codes 1 and 2 select
 * option 1, code 3 and any other code select option 2, and code 0 acts on whichever option is
 * selected. For option 1, a user whose address country is in the geo-targeted set goes straight to
 * ServerSideApi.startNumberPurchase, and everyone else gets a SingleSelectionNew list of
 * destination countries. Option 2 opens FreePlan and passes the screen's mobile number.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class PurchaseNumberClickListener implements View.OnClickListener {
    public final int action;
    public final PurchaseRandomNumberNew activity;

    public PurchaseNumberClickListener(PurchaseRandomNumberNew purchaseRandomNumberNew, int i) {
        this.action = i;
        this.activity = purchaseRandomNumberNew;
    }

    @Override
    public final void onClick(View view) {
        PurchaseRandomNumberNew activity = this.activity;
        switch (this.action) {
            case 0: {
                // The keyboard is hidden before the screen is left or a purchase starts.
                AppUtils.hideKeyboard(view);
                int selectedOption = activity.selectedOption;
                // A selectedOption other than 1 or 2 does nothing beyond hiding the keyboard.
                if (selectedOption == 1) {
                    AnalyticsLogger analytics = TrackableActivity.analytics;
                    analytics.logEvent(activity.getScreen(), AnalyticsEvent.tapBuyNumberBtn);
                    String countryCode = UserInfo.getAddressCountry();
                    // A null address country skips the set lookup and falls through to the country
                    // list.
                    if (countryCode != null && AppConstants.GEO_TARGETED_COUNTRIES.contains(countryCode)) {
                        analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.selectUseCases,
                                "showsGeoTargetedPurchase");
                        String code = UserInfo.getAddressCountry();
                        // Besides the number info built from the same code, the call passes three
                        // false flags and one true flag.
                        ServerSideApi.startNumberPurchase(activity, code, InternationalNumberInfo.fromCountryCode(code),
                                false, false, false, true);
                    } else {
                        Intent intent = new Intent(activity, SingleSelectionNew.class);
                        intent.putExtra("title", R.string.destination_country);
                        // OTHER is a marker, not a region, and it is shown with the
                        // other_countries label. values and displayed_values are built in the same
                        // order with one entry each, so an index in one matches the same index in
                        // the other.
                        ArrayList<String> values = new ArrayList<>(Arrays.asList("CA", "US", "GB", "AU", "MX",
                                "FI", "IL", "NL", "DK", "OTHER"));
                        intent.putStringArrayListExtra("values", values);
                        ArrayList<String> displayedValues = new ArrayList<>(values.size());
                        com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
                        for (String value : values) {
                            if ("OTHER".equals(value)) {
                                displayedValues.add(activity.getString(R.string.other_countries));
                                continue;
                            }
                            if (value != null && value.length() == 2) {
                                // Country name with its calling code, e.g. "Canada (+1)"
                                String displayCountry = new Locale("", value).getDisplayCountry(Locale.US);
                                // getCountryCodeForRegion returns 0 for a region it does not know,
                                // and the name is then shown without a calling code.
                                int callingCode = phoneNumberUtil.getCountryCodeForRegion(value);
                                if (callingCode > 0) {
                                    displayCountry = displayCountry + " (+" + callingCode + ")";
                                }
                                displayedValues.add(displayCountry);
                                continue;
                            }
                            // An entry that is neither OTHER nor two letters is shown as it
                            // stands, and null is shown as empty text. This keeps the two lists
                            // the same length.
                            if (value == null) {
                                value = "";
                            }
                            displayedValues.add(value);
                        }
                        intent.putStringArrayListExtra("displayed_values", displayedValues);
                        activity.startActivity(intent);
                    }
                } else if (selectedOption == 2) {
                    TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.tapFreeCallingBtn);
                    Intent intent = new Intent(activity, FreePlan.class);
                    // The free-plan screen reads this value under the extra key mobileNumber.
                    intent.putExtra("mobileNumber", activity.mobileNumber);
                    activity.startActivity(intent);
                }
                return;
            }
            case 1:
                // Actions 1 and 2 both select option 1, and 3 and the default both select option
                // 2.
                activity.selectOption(1);
                return;
            case 2:
                activity.selectOption(1);
                return;
            case 3:
                activity.selectOption(2);
                return;
            default:
                activity.selectOption(2);
                return;
        }
    }
}
