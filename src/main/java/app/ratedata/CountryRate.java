/*
 * Immutable pairing of a country with its double-valued rate.
 */
package app.ratedata;

public final class CountryRate {
    public final String country;
    public final double rate;

    public CountryRate(String country, double rate) {
        this.country = country;
        this.rate = rate;
    }
}
