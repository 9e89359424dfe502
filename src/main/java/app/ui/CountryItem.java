/*
 * Value object that pairs a Country with its dial code, two size ratios and a flag image address
 * derived from the country code. Equality and hashing use the dial code, the country code and the
 * two ratios, so the mutable displayName and label fields never affect equals or hashCode.
 */
package app.ui;

import com.pelrenor.app.models.Country;

import java.util.Locale;
import java.util.Objects;

public final class CountryItem {
    public final Country country;
    public final double widthRatio;
    public final double heightRatio;
    public final String dialCode;
    public final String flagUrl;
    public String displayName;
    public String label;

    public CountryItem(Country country, String dialCode, double widthRatio, double heightRatio) {
        this.country = country;
        this.dialCode = dialCode;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // The country code is lower-cased with Locale.ROOT, so "DE" always yields "de" whatever
        // the device locale. country must be non-null here, although equals tolerates a null
        // country.
        this.flagUrl = "https://flagcdn.com/h60/" + country.countryCode.toLowerCase(Locale.ROOT) + ".png";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CountryItem.class != o.getClass()) return false;
        CountryItem that = (CountryItem) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the boxed Doubles that hashCode uses.
        return Double.compare(that.widthRatio, widthRatio) == 0 &&
                Double.compare(that.heightRatio, heightRatio) == 0 &&
                Objects.equals(dialCode, that.dialCode) &&
                Objects.equals(country != null ? country.countryCode : null,
                        that.country != null ? that.country.countryCode : null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dialCode, country != null ? country.countryCode : null,
                widthRatio, heightRatio);
    }
}
