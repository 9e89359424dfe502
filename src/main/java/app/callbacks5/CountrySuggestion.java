package app.callbacks5;

/**
 * A typed phone number read as a number of one country: the region (ISO code), the number in
 * international form, the country's name, a subtitle line (the number as written in that
 * country), an example of a valid number there, and whether the number is valid for the region.
 */
public final class CountrySuggestion {
    public final String regionCode;
    public final String number;
    public final String name;
    public final String subtitle;
    public final String hint;
    public final boolean isValid;

    public CountrySuggestion(String regionCode, String number, String name, String subtitle, String hint, boolean isValid) {
        this.regionCode = regionCode;
        this.number = number;
        this.name = name;
        this.subtitle = subtitle;
        this.hint = hint;
        this.isValid = isValid;
    }
}
