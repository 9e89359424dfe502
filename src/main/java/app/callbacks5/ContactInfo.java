/*
 * Copies a CCPCountry's name code, phone code, name and English name into fields that are never
 * null. Null parts become "". An empty English name falls back to the display name.
 */
package app.callbacks5;

import java.util.Locale;

import com.hbb20.CCPCountry;

public final class ContactInfo {
    public final String detail;
    public final String fallback;
    public final String label;
    public final String value;

    public ContactInfo(CCPCountry country2) {
        String nameCode = country2.getNameCode();
        // Locale.US keeps the upper-casing the same on every device locale, for example a Turkish
        // one.
        this.label = nameCode == null ? "" : nameCode.toUpperCase(Locale.US);
        String phoneCode = country2.getPhoneCode();
        this.detail = phoneCode == null ? "" : phoneCode;
        String name = country2.getName();
        this.value = name == null ? "" : name;
        String englishName = country2.getEnglishName();
        // An empty or null English name falls back to value.
        this.fallback = (englishName == null || englishName.isEmpty()) ? this.value : englishName;
    }
}
