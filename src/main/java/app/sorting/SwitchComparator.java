package app.sorting;

import app.ui.CountryItem;

import java.util.Comparator;
import java.util.Locale;

/** Orderings used by lists; case 7 orders rate rows by country name in the user's language. */
public final class SwitchComparator implements Comparator {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7: {
                String first = countryName((CountryItem) a);
                String second = countryName((CountryItem) b);
                return first.compareToIgnoreCase(second);
            }
            default:
                return 0;
        }
    }

    private static String countryName(CountryItem item) {
        String code = item.country == null || item.country.countryCode == null ? "" : item.country.countryCode;
        return new Locale("", code).getDisplayCountry();
    }
}
