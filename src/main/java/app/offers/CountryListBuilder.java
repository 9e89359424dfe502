package app.offers;

import app.callbacks5.ContactInfo;

import com.hbb20.CCPCountry;

import java.util.ArrayList;
import java.util.List;

/** Builds the rows of the country chooser from the picker library's country list. */
public final class CountryListBuilder {
    private CountryListBuilder() {
    }

    /** One row per country, in the list's order; a null list gives no rows. */
    public static ArrayList<ContactInfo> build(List<CCPCountry> countries) {
        ArrayList<ContactInfo> rows = new ArrayList<>();
        if (countries == null) {
            return rows;
        }
        for (CCPCountry country : countries) {
            if (country != null) {
                rows.add(new ContactInfo(country));
            }
        }
        return rows;
    }
}
