package app.callbacks;

import java.util.List;

/**
 * Tests of phone numbers against the app's special number lists (support, sender ids, reserved
 * and excluded numbers).
 */
public final class NumberFilters {
    private NumberFilters() {
    }

    /** The digits of a number, with a leading '+' kept, so formatting does not matter. */
    private static String digits(String number) {
        return number == null ? "" : number.trim().replaceAll("[^0-9+]", "");
    }

    /** Whether list holds phone or an equivalent form of it (same digits). */
    public static boolean containsEquivalentContact(String phone, List<String> list) {
        if (phone == null || list == null || list.isEmpty()) {
            return false;
        }
        String wanted = digits(phone);
        for (String entry : list) {
            if (entry == null) {
                continue;
            }
            if (entry.equals(phone) || (!wanted.isEmpty() && digits(entry).equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    /** Whether number matches one of the rules (regular expressions over the whole number). */
    public static boolean matchesAny(String number, List<String> rules) {
        if (number == null || rules == null) {
            return false;
        }
        for (String rule : rules) {
            if (rule != null && !rule.isEmpty() && number.matches(rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers the call rules do not apply to: test numbers and the app's own support, sender-id
     * and reserved numbers.
     */
    public static boolean isExempt(String number) {
        return PhoneNumberUtils.isTestNumber(number)
                || containsEquivalentContact(number, AppConstants.INSTANCE.getTestPhoneNumbers())
                || containsEquivalentContact(number, AppConstants.testSenderIds)
                || containsEquivalentContact(number, AppConstants.reservedNumbers);
    }
}
