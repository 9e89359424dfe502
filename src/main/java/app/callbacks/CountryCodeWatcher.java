/*
 * Keeps a country picker in step with a phone field as the user types. For text starting with "+",
 * the calling code is detected, mapped to a region (calling code 1 is split into US or CA) and
 * selected in the picker. For other text, and only when useSelectedCountry is set, the picker is
 * reset to the app country. On the paths that cache, a region that differs from
 * regionHolder.helper is stored there and a MultiTaskRunnable of kind 8 is posted to the field.
 * ContactUtils.suppressWatcher is raised while this work runs.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

import com.hbb20.CountryCodePicker;

public final class CountryCodeWatcher implements TextWatcher {
    public final CountryCodePicker countryPicker;
    public final EditText editText;
    /**
     * When true, "+" input only moves the picker, and any other input resets it to the app country
     * before caching; when false, only "+" input reaches the cache.
     */
    public final boolean useSelectedCountry;
    /**
     * Its helper field caches the last upper-cased region posted, so an unchanged region posts
     * nothing.
     */
    public final AppleAuthManager regionHolder;

    public CountryCodeWatcher(EditText editText, AppleAuthManager regionHolder, CountryCodePicker ccp, boolean forceSelectedCountry) {
        this.countryPicker = ccp;
        this.useSelectedCountry = forceSelectedCountry;
        this.editText = editText;
        this.regionHolder = regionHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = s.toString();
        // Empty text leaves the picker, the cache and the suppress flag untouched.
        if(value.isEmpty()) return;
        ContactUtils.suppressWatcher = true;
        if (value.startsWith("+")) {
            // Appending "10" turns a bare prefix such as "+44" into "+4410"; a result that is
            // still not valid makes getCallingCode return the app country's code instead.
            int callingCode = PhoneNumberUtils.getCallingCode(value + "10");
            String detectedRegionIso = PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(callingCode);
            // Calling code 1 maps to US here, so getNanpRegion turns it into CA when the digits
            // start with a listed Canadian area code.
            if (detectedRegionIso.equals("US")) {
                detectedRegionIso = PhoneNumberUtils.getNanpRegion(value);
            }
            countryPicker.setCountryForNameCode(detectedRegionIso);
            if (!useSelectedCountry) {
                String currentRegion = countryPicker.getSelectedCountryNameCode();
                // An empty picker selection falls back to the app country code; a null there
                // leaves the region empty, and that empty value is still compared and cached.
                if (currentRegion == null || currentRegion.isEmpty())
                    currentRegion = AppConstants.getCountryCode();
                String upperCaseRegion = (currentRegion != null) ? currentRegion.toUpperCase(Locale.US) : "";
                if (!upperCaseRegion.equals(regionHolder.helper)) {
                    regionHolder.helper = upperCaseRegion;
                    editText.post(new MultiTaskRunnable(upperCaseRegion, regionHolder, editText, 8));
                }
            }
        }
        else if (useSelectedCountry) {
            countryPicker.setCountryForNameCode(AppConstants.getCountryCode());
            String currentRegion = countryPicker.getSelectedCountryNameCode();
            if (currentRegion == null || currentRegion.isEmpty())
                currentRegion = AppConstants.getCountryCode();
            String upperCaseRegion = (currentRegion != null) ? currentRegion.toUpperCase(Locale.US) : "";
            if (!upperCaseRegion.equals(regionHolder.helper)) {
                regionHolder.helper = upperCaseRegion;
                editText.post(new MultiTaskRunnable(upperCaseRegion, regionHolder, editText, 8));
            }
        }
        ContactUtils.suppressWatcher = false;
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
