/*
 * Holds a contact address as a stored number plus a display name, built from raw input that may be
 * an identifier, an email address or a phone number. The single-string constructor decides which
 * it is. For phone numbers it resolves the stored form and formats the display form through the
 * phone number helper. fromEditText and normalize both go through that constructor, and getType
 * classifies the stored number from a three-character slice.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.widget.EditText;

import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import parcel.ParcelCreator;
import amazon.ParsedNumber;
import amazon.PhoneNumberHelper;

import java.util.Locale;

public class MobileNumber implements Parcelable {
    public String number;
    public String displayName;

    public MobileNumber(String number, String displayName) {
        this.number = number;
        this.displayName = displayName;
    }

    public MobileNumber() {
    }

    /**
     * Both fields start empty so that every branch leaves them set. Identifiers show the app's
     * user label, and emails serve as both number and name. Anything else is resolved, and the
     * display falls back to the raw input when that input is null or empty or resolves without a
     * leading "+".
     */
    public MobileNumber(String iNumber) {
        number = displayName = "";
        if (AppHelpers.isValidIdentifier(iNumber)) {
            number = iNumber;
            displayName = AppContextHolder.appContext.getContext().getString(R.string.app_user);
        } else if (AppHelpers.isValidEmail(iNumber)) {
            number = displayName = iNumber;
        } else {
            number = PhoneNumberUtils.resolveNumber(iNumber);

            String formatted = iNumber;
            if (iNumber != null && !iNumber.isEmpty()) {
                String resolved = PhoneNumberUtils.resolveNumber(iNumber);
                if (resolved.startsWith("+")) {
                    try {
                        PhoneNumberHelper phoneUtil = PhoneNumberUtils.phoneUtil;
                        ParsedNumber parsedNumber = phoneUtil.parse(resolved, null);
                        // A number that is not valid for its own detected region displays in its
                        // resolved form and skips formatting.
                        if (!phoneUtil.isValidForRegion(parsedNumber, phoneUtil.regionOf(parsedNumber))) {
                            displayName = resolved;
                            return;
                        } else {
                            if (parsedNumber.countryCode == 1) {
                                formatted = phoneUtil.format(parsedNumber, 3);
                            } else {
                                formatted = phoneUtil.format(parsedNumber, 2);
                            }
                        }
                    } catch (NumberParseException e) {
                        // A parse failure keeps the resolved string as the display name.
                        formatted = resolved;
                    }
                }
            }

            displayName = formatted;
        }
    }

    public static MobileNumber fromEditText(EditText numberEdit, String regionCode) {
        final Editable text = numberEdit.getText();
        // Null editor text becomes an empty string before normalizing, so the constructor still
        // runs.
        String normalized = "";
        if (text !=  null) {
            normalized = PhoneNumberUtils.normalizeWithRegion(text.toString().trim(), regionCode);
        }
        return new MobileNumber(normalized);
    }

    public static String normalize(String text) {
        return new MobileNumber(text).number;
    }

    /** The region code (e.g. "US") the number belongs to. */
    public final String getRegion() {
        return PhoneNumberUtils.detectRegion(number);
    }

    /** Same as getType: the number's kind as the plan screens pass it on. */
    public final Type getNumberType() {
        return getType();
    }

    public final Type getType() {
        Type type = Type.LOCAL;
        // Reads the characters at indices 2 to 4, for example "800" from "+18005551234", so number
        // must be at least five characters long. Only TOLLFREE or LOCAL is ever returned.
        if (AppConstants.tollFreePrefixes.contains(number.substring(2, 5))) {
            type = Type.TOLLFREE;
        }
        return type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(displayName);
    }

    public static final Creator<MobileNumber> CREATOR = new ParcelCreator(14);

    public enum Type implements Parcelable {
        WIRELESS(R.string.wireless),
        LANDLINE(R.string.landline),
        TOLLFREE(R.string.tollfree),
        LOCAL(R.string.local),
        MOBILE(R.string.mobile),
        NATIONAL(R.string.national),
        NONE(R.string.not_selected);

        public final int labelRes;

        Type(int res) {
            labelRes = res;
        }

        public final String getKey() {
            // Lower-cases the constant name in the root locale and drops spaces, so TOLLFREE gives
            // "tollfree".
            return toString().toLowerCase(Locale.ROOT).replace(" ", "");
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Only the constant's name is written.
            dest.writeString(name());
        }

        public static final Creator<Type> CREATOR = new NumberTypeCreator();
    }
}
