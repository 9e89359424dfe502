package app.location;

/**
 * Extra location details a decrypted message may carry: city and region.
 */
public final class LocationDetails {
    public final String city;
    public final String region;

    public LocationDetails(String city, String region) {
        this.city = city;
        this.region = region;
    }
}
