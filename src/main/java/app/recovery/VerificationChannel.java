/*
 * Immutable pair of app slug and phone number, normalized on construction. Because of that,
 * equality, hashing and the text form ignore case and outer whitespace in the slug and outer
 * whitespace in the number.
 */
package app.recovery;

import app.callbacks.MiscUtils;

import app.util.Strings;

import java.util.Locale;
import java.util.Objects;

public final class VerificationChannel extends MiscUtils {
    public final String appSlug;
    public final String phoneNumber;

    public VerificationChannel(String appSlug, String phoneNumber) {
        super(0);
        // Locale.ROOT keeps lowercasing the same on every device locale; e.g. " MyApp " becomes
        // "myapp". A null argument throws NullPointerException here.
        this.appSlug = appSlug.trim().toLowerCase(Locale.ROOT);
        this.phoneNumber = phoneNumber.trim();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VerificationChannel) {
            VerificationChannel verificationChannel = (VerificationChannel) obj;
            if (Objects.equals(this.appSlug, verificationChannel.appSlug) && Objects.equals(this.phoneNumber, verificationChannel.phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two normalized fields as equals, so channels that compare equal hash
        // alike.
        return (Objects.hashCode(this.appSlug) * 31) + Objects.hashCode(this.phoneNumber);
    }

    @Override
    public final String toString() {
        Object appSlugValue = this.appSlug;
        Object phoneNumberValue = this.phoneNumber;
        Object[] values = new Object[]{appSlugValue, phoneNumberValue};

        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }

        final StringBuilder stringBuilder = new StringBuilder();
        Strings.v(VerificationChannel.class, stringBuilder, "[");
        // Each name is paired with the value at the same index, so both arrays must stay the same
        // length.
        for (int i = 0; i < names.length; i++) {
            stringBuilder.append(names[i]);
            stringBuilder.append("=");
            stringBuilder.append(values[i]);
            if (i != names.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
