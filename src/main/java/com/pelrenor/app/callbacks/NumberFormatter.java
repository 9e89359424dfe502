package com.pelrenor.app.callbacks;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/** Phone numbers as the lists show them. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /**
     * A number with its country code ("+15551234567" or "15551234567") in international format,
     * "+1 555-123-4567". Text that is not a number comes back unchanged.
     */
    public static String formatForDisplay(String number) {
        if (number == null || number.trim().isEmpty()) {
            return "";
        }
        String trimmed = number.trim();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsed = util.parse(trimmed.startsWith("+") ? trimmed : "+" + trimmed, null);
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return trimmed;
        }
    }
}
