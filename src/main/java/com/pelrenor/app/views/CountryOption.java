/*
 * Holds one country row of a selection list: its code, display name, entries, product detail and
 * several UI flags. forCountry builds a row from a country code and takes the name from Country's
 * locale in the device's default display language. The copy constructor gives the copy its own
 * entries list, but the AddonProduct and the list elements are shared with the original.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.Country;

import java.util.ArrayList;

public final class CountryOption {
    public String countryCode;
    public String countryName;
    /**
     * This is a raw list. forCountry and the copy constructor each create a fresh ArrayList, and
     * the no-argument constructor leaves it null.
     */
    public ArrayList entries;
    public AddonProduct countryDetail;
    public String source;
    public boolean selected;
    public boolean pinned;
    public boolean hidden;
    public String prefix;
    public String suffix;
    /** True while the number insight for a purchase is being fetched. */
    public boolean loading;
    /** The product id of the option the user picked, or null. */
    public String selectedProductId;

    public static CountryOption forCountry(String str) {
        CountryOption countryOption = new CountryOption();
        countryOption.countryCode = "";
        countryOption.countryName = "";
        countryOption.entries = new ArrayList<>();
        countryOption.countryCode = str;
        countryOption.countryName = new Country(str).locale.getDisplayCountry();
        return countryOption;
    }

    public CountryOption() {
    }

    public CountryOption(CountryOption countryOption) {
        this.countryCode = countryOption.countryCode;
        this.countryName = countryOption.countryName;
        // A null entries list in the source throws NullPointerException here, so copy only rows
        // that came from forCountry or had entries assigned.
        this.entries = new ArrayList<>(countryOption.entries);
        this.countryDetail = countryOption.countryDetail;
        this.source = countryOption.source;
        this.selected = countryOption.selected;
        this.pinned = countryOption.pinned;
        this.hidden = countryOption.hidden;
        this.prefix = countryOption.prefix;
        this.suffix = countryOption.suffix;
        this.loading = countryOption.loading;
        this.selectedProductId = countryOption.selectedProductId;
    }
}
