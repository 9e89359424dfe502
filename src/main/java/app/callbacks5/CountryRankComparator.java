package app.callbacks5;

import app.callbacks.StringMatchUtils;

import com.hbb20.CCPCountry;

import java.util.Comparator;

/**
 * Sorts items by their match score against the given string, ascending, so a lower score comes
 * first. Kind 0 compares ContactInfo rows and any other kind compares the picker library's countries,
 * by the same four values (name, English name, name code, phone code).
 */
public final class CountryRankComparator implements Comparator {
    public final int kind;
    public final String language;

    public CountryRankComparator(String string, int n) {
        this.kind = n;
        this.language = string;
    }

    @Override
    public final int compare(Object object, Object object2) {
        String string = this.language;
        switch (this.kind) {
            case 0: {
                // Both arguments must match the kind's type, or the cast throws
                // ClassCastException.
                ContactInfo addChannelArgs = (ContactInfo)object;
                ContactInfo otherArgs = (ContactInfo)object2;
                return Integer.compare(StringMatchUtils.matchScore(addChannelArgs.value, addChannelArgs.fallback, addChannelArgs.label, addChannelArgs.detail, string), StringMatchUtils.matchScore(otherArgs.value, otherArgs.fallback, otherArgs.label, otherArgs.detail, string));
            }
            default: 
        }
        CCPCountry country = (CCPCountry)object;
        CCPCountry otherCountry = (CCPCountry)object2;
        return Integer.compare(StringMatchUtils.matchScore(country.getName(), country.getEnglishName(), country.getNameCode(), country.getPhoneCode(), string), StringMatchUtils.matchScore(otherCountry.getName(), otherCountry.getEnglishName(), otherCountry.getNameCode(), otherCountry.getPhoneCode(), string));
    }
}
