package app.location;

/**
 * A number's known location: its area or country code and whether that code is a country.
 */
public final class LocationEntry {
    public final String number;
    public final String code;
    public final Boolean flag;

    public LocationEntry(String number, String code, Boolean flag) {
        this.number = number;
        this.code = code;
        this.flag = flag;
    }
}
