package app.callbacks5;

import java.util.Locale;

import com.hbb20.CCPCountry;

public final class ContactInfo {
    public final String detail;
    public final String fallback;
    public final String label;
    public final String value;

    /**
     * Null fields become "", so no field is ever null.
     */
    public ContactInfo(CCPCountry country2) {
        String str = country2.getNameCode();
        // Locale.US keeps upper-casing independent of the device language.
        this.label = str == null ? "" : str.toUpperCase(Locale.US);
        String str2 = country2.getPhoneCode();
        this.detail = str2 == null ? "" : str2;
        String str3 = country2.getName();
        this.value = str3 == null ? "" : str3;
        String str4 = country2.getEnglishName();
        // An empty or null English name falls back to value.
        this.fallback = (str4 == null || str4.isEmpty()) ? this.value : str4;
    }
}
