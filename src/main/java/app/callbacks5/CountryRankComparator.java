package app.callbacks5;

import app.callbacks.StringMatchUtils;

import com.hbb20.RankedCountryCodePicker;

import java.util.Comparator;

import pl.Country2;

/**
 * Sorts items by their match score against the given string, ascending, so a lower score comes
 * first. Kind 0 compares AddChannelArgs and any other kind compares Country2. Both read the same
 * four fields.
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
                AddChannelArgs addChannelArgs = (AddChannelArgs)object;
                AddChannelArgs otherArgs = (AddChannelArgs)object2;
                return Integer.compare(StringMatchUtils.matchScore(addChannelArgs.value, addChannelArgs.fallback, addChannelArgs.label, addChannelArgs.detail, string), StringMatchUtils.matchScore(otherArgs.value, otherArgs.fallback, otherArgs.label, otherArgs.detail, string));
            }
            default: 
        }
        Country2 country = (Country2)object;
        Country2 otherCountry = (Country2)object2;
        int n = RankedCountryCodePicker.F0;
        return Integer.compare(StringMatchUtils.matchScore(country.value, country.fallback, country.label, country.detail, string), StringMatchUtils.matchScore(otherCountry.value, otherCountry.fallback, otherCountry.label, otherCountry.detail, string));
    }
}
