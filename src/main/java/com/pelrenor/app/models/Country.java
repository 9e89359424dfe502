/*
 * Represents a country by its code, with a Locale built from that code, a list of aliases and a
 * static table from code to flag drawable. The constructor normalizes the code, equality and
 * hashing go by the code alone, and only the code is written to a Parcel. The flag table is filled
 * once in the static block and read through getFlagResourceId.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.R;
import app.contacts2.ExceptionFormatter;
import creators.ModelParcelCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class Country implements Parcelable {
    public String countryCode;
    public Locale locale;
    public ArrayList<String> aliases;

    /**
     * Neither constructor sets it, so a new Country holds 0 here.
     */
    public int flagResource;

    public static final HashMap<String, Integer> FLAG_RESOURCES = new HashMap<>();

    /**
     * Returns 0 when the key has no entry. Keys are case-sensitive, so "us" misses while "US"
     * hits.
     */
    public static int getFlagResourceId(String key) {
        Integer res = FLAG_RESOURCES.get(key);
        return res !=null ? res : 0;
    }

    /**
     * These run before the static block; the constructor does not read FLAG_RESOURCES, so that
     * order has no effect on them.
     */
    public static final Country UNITED_STATES = new Country("US");
    public static final Country CANADA = new Country("CA");
    public static final Country UNITED_KINGDOM = new Country("GB");
    /** The country used when none is chosen (the same fallback as a null code). */
    public static final Country DEFAULT = UNITED_STATES;

    static {
        // Each putFlagPair call is given the map and two drawable/code pairs. "Global" is added
        // directly, so region keys such as "Asia" sit beside country codes.
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_japan,FLAG_RESOURCES,"JP", R.drawable.flag_data_united_states,"US");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_china,FLAG_RESOURCES,"CN", R.drawable.flag_data_france,"FR");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_germany,FLAG_RESOURCES,"DE", R.drawable.flag_data_united_kingdom,"GB");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_australia,FLAG_RESOURCES,"AU", R.drawable.flag_data_brazil,"BR");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_canada,FLAG_RESOURCES,"CA", R.drawable.flag_data_india,"IN");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_indonesia,FLAG_RESOURCES,"ID", R.drawable.flag_data_italy,"IT");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_kazakhstan,FLAG_RESOURCES,"KZ", R.drawable.flag_data_malaysia,"MY");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_mexico,FLAG_RESOURCES,"MX", R.drawable.flag_data_portugal,"PT");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_russia,FLAG_RESOURCES,"RU", R.drawable.flag_data_saudi_arabia,"SA");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_singapore,FLAG_RESOURCES,"SG", R.drawable.flag_data_spain,"ES");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_sweden,FLAG_RESOURCES,"SE", R.drawable.flag_data_thailand,"TH");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_turkey,FLAG_RESOURCES,"TR", R.drawable.flag_data_united_arab_emirates,"AE");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_vietnam,FLAG_RESOURCES,"VN", R.drawable.flag_data_europe,"EU");
        ExceptionFormatter.putFlagPair(R.drawable.flag_data_asia,FLAG_RESOURCES,"Asia", R.drawable.flag_data_africa,"Africa");
        FLAG_RESOURCES.put("Global",R.drawable.flag_data_global);
    }

    public ArrayList<String> getAliases() {
        // Returns a copy, so callers cannot change the stored aliases. aliases must not be null,
        // which is how the no-arg constructor leaves it, because the ArrayList copy constructor
        // throws on null.
        return new ArrayList<>(this.aliases);
    }

    /**
     * Returns the first alias, or an empty string when the list is null, empty or starts with
     * null.
     */
    public String getPrimaryAlias() {
        String retValue = "";
        if (this.aliases != null && !this.aliases.isEmpty()) {
            retValue = this.aliases.get(0);
            if (retValue == null) retValue = "";
        }
        return retValue;
    }



    public Country() {
    }

    public Country(String code) {
        this.aliases = new ArrayList<>();
        // A null code falls back to the United States code. One leading underscore is stripped, so
        // "_GB" becomes "GB", and an empty code stays empty.
        if (code == null) code = UNITED_STATES.countryCode;
        if (code.length() > 0 && code.charAt(0) == '_') code = code.substring(1);

        this.countryCode = code;
        this.locale = new Locale("", this.countryCode);
    }

    public boolean isOutsideNorthAmerica() {
        // A null code counts as inside and returns false; "MX" returns true, while "US" and "CA"
        // return false.
        return this.countryCode != null
                && !this.countryCode.equals("US")
                && !this.countryCode.equals("CA");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryCode);
    }

    public static final Creator<Country> CREATOR = new ModelParcelCreator(13);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Country country = (Country) o;
        // Requires a non-null countryCode on this object; the no-arg constructor leaves it null.
        return this.countryCode.equals(country.countryCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.countryCode);
    }

    @Override
    public String toString() {
        return "Country{" +
                "countryCode='" + this.countryCode + '\'' +
                '}';
    }

}
