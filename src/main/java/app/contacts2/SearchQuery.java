/*
 * Holds the parsed form of a contacts search query, which ContactsViewModel.filterContacts builds
 * and reads.
 */
package app.contacts2;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class SearchQuery extends MiscUtils {
    /**
     * When true, filterContacts skips matching and returns the unfiltered head of the list through
     * limitContacts.
     */
    public final boolean isInternational;
    /**
     * Digits matched as a substring of each contact's digit-only number; an empty string turns off
     * phone matching, so only name matches count.
     */
    public final String nationalNumber;

    public SearchQuery(boolean isInternational, String nationalNumber) {
        super(0);
        this.isInternational = isInternational;
        this.nationalNumber = nationalNumber;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof SearchQuery other)) return false;
        return this.isInternational == other.isInternational && Objects.equals(this.nationalNumber, other.nationalNumber);
    }

    public final int hashCode() {
        // The hash is the nationalNumber hash plus 31 times the boolean hash.
        return Objects.hashCode(this.nationalNumber) + Boolean.hashCode(this.isInternational) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SearchQuery.class.getSimpleName()).append("[");
        String[] fieldNames = "a;b".split(";");
        Object[] fieldValues = {this.isInternational, this.nationalNumber};
        for (int i = 0; i < fieldNames.length; ++i) {
            sb.append(fieldNames[i]).append("=").append(fieldValues[i]);
            sb.append(i == fieldNames.length - 1 ? "" : ", ");
        }
        return sb.append("]").toString();
    }
}
