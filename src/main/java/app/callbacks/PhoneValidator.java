package app.callbacks;

/** Checks typed phone numbers before they are used. */
public final class PhoneValidator {
    private PhoneValidator() {}

    /** A number valid for its region (the app's region when it has no country code). */
    public static boolean isValidNumber(String number) {
        return number != null && !PhoneNumberUtils.isInvalid(number, null);
    }

    /** Text shaped like a phone number (digits with the usual separators). */
    public static boolean isPhoneLike(String number) {
        return ContactUtils.isPhoneNumber(number);
    }

    /** A phone-like number too short to be a full national number (fewer than 10 digits). */
    public static boolean isIncomplete(String number) {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("\\D", "");
        return !digits.isEmpty() && digits.length() < 10;
    }
}
