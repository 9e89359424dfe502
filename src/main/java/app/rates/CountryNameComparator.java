package app.rates;

import com.pelrenor.app.models.ContactEntry;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders entries by collated display name, with the sort key as the tiebreaker.
 */
public final class CountryNameComparator implements Comparator {
    // Mode selector; every mode currently compares the same way.
    public final int sortKey;

    // Locale-aware collator used to compare the names.
    public final Collator collator;

    /**
     * collator must be non-null; it is used on every comparison.
     */
    public CountryNameComparator(Collator collator, int sortKey) {
        this.sortKey = sortKey;
        this.collator = collator;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ContactEntry contactEntryCast = (ContactEntry) lhs;
        ContactEntry contactEntryCast2 = (ContactEntry) rhs;
        // Any sortKey other than 1, including negatives, takes the default branch.
        switch (this.sortKey) {
            case 0:
            default:
                // A null entry compares as an empty name and sort key instead of throwing.
                String strF = contactEntryCast != null ? contactEntryCast.getName() : "";
                String strF2 = contactEntryCast2 != null ? contactEntryCast2.getName() : "";
                int iCompare = this.collator.compare(strF, strF2);
                if (iCompare != 0) {
                    return iCompare;
                }
                // Equal collated names fall back to case-sensitive String.compareTo on the sort
                // key (the raw number), giving a deterministic order.
                return (contactEntryCast != null ? contactEntryCast.getRawNumber() : "").compareTo(contactEntryCast2 != null ? contactEntryCast2.getRawNumber() : "");
            case 1:
                String strF3 = contactEntryCast != null ? contactEntryCast.getName() : "";
                String strF4 = contactEntryCast2 != null ? contactEntryCast2.getName() : "";
                int iCompare2 = this.collator.compare(strF3, strF4);
                if (iCompare2 != 0) {
                    return iCompare2;
                }
                return (contactEntryCast != null ? contactEntryCast.getRawNumber() : "").compareTo(contactEntryCast2 != null ? contactEntryCast2.getRawNumber() : "");
        }
    }
}
