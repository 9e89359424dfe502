package app.callbacks5;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/** Reads a typed number as a number of a chosen country. */
public final class CountrySuggestionFinder {
    private CountrySuggestionFinder() {
    }

    /**
     * The number read in the region, or null when it cannot be read there at all (empty, no
     * digits, unknown region). A number that parses but is not valid there comes back with
     * isValid false and an example number of the region as hint.
     */
    public static CountrySuggestion find(String number, String regionCode) {
        if (number == null || regionCode == null) {
            return null;
        }
        String region = regionCode.trim().toUpperCase(Locale.US);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        if (!util.getSupportedRegions().contains(region)) {
            return null;
        }
        Phonenumber.PhoneNumber parsed;
        try {
            parsed = util.parse(number, region);
        } catch (NumberParseException e) {
            return null;
        }
        boolean valid = util.isValidNumberForRegion(parsed, region);
        String international = util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
        String national = util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        String name = new Locale("", region).getDisplayCountry();
        Phonenumber.PhoneNumber example = util.getExampleNumber(region);
        String hint = example == null ? "" : util.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        return new CountrySuggestion(region, international, name, national, hint, valid);
    }
}
