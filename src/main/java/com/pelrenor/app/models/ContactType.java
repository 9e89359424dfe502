/*
 * Three contact kinds, each carrying the lowercase string stored for it, with capitalize turning
 * that string into a display form whose first code point is in title case.
 */
package com.pelrenor.app.models;

public enum ContactType {
    INDIVIDUAL("individual"),
    BUSINESS("business"),
    NONE("general");

    public final String value;

    ContactType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    // Returns the value with its first code point in title case.
    public final String capitalize() {
        String value = this.value;
        if (value != null) {
            int length = value.length();
            if (length != 0) {
                int firstCodePoint = value.codePointAt(0);
                int titleCodePoint = Character.toTitleCase(firstCodePoint);
                // If the first code point is already title case, the same string comes back with
                // nothing copied.
                if (firstCodePoint == titleCodePoint) {
                    return value;
                }
                // The array is sized by char length, which is never less than the code point
                // count, so surrogate pairs fit. count tracks the code points actually written,
                // e.g. "business" fills 8 entries and becomes "Business".
                int[] codePoints = new int[length];
                codePoints[0] = titleCodePoint;
                int offset = Character.charCount(firstCodePoint);
                int count = 1;
                while (offset < length) {
                    int codePoint = value.codePointAt(offset);
                    codePoints[count] = codePoint;
                    offset += Character.charCount(codePoint);
                    count++;
                }
                value = new String(codePoints, 0, count);
            }
        }
        return value;
    }

}
