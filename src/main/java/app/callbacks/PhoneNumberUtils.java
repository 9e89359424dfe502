/*
 * Static helpers that parse, validate, classify and format phone numbers through
 * PhoneNumberHelper, defaulting to the app country from AppConstants when input has no "+". A
 * static block builds two lookup maps between calling-code-1 regions other than US and CA and a
 * three-digit area code taken from a sample number; getDialingCode, getRegionByAreaCode and
 * detectRegion use them. Formatting runs through normalize, resolveNumber and
 * parseToInternational, which on failure return the input, "" or null depending on the method.
 * Classification chains isTestNumber, isBlocked, isRestricted, isAllowedNumber, isMobile and
 * isTollFree into isValidPhone and isUnsupportedNumber.
 */
package app.callbacks;

import com.google.i18n.phonenumbers.NumberParseException;
import com.pelrenor.app.models.UserInfo;

import amazon.ParsedNumber;
import amazon.PhoneNumberHelper;
import app.dispatch.StringFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class PhoneNumberUtils {
    // بنضيف Instance واحد للـ util جوات الملف ده
    public static final PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
    /**
     * Maps a region code to the first three national digits of a sample number, for calling-code-1
     * regions other than US and CA; getDialingCode reads it.
     */
    public static final HashMap<String, String> regionToAreaCode = new HashMap<>();
    /**
     * Inverse of regionToAreaCode, used by getRegionByAreaCode; if two regions share an area code,
     * only one of them is kept.
     */
    public static final HashMap<String, String> areaCodeToRegion = new HashMap<>();

    static {
        for (String regionCode : (List<String>) PhoneNumberHelper.getInstance().getRegionsForCallingCode(1)) {
            if (!"US".equals(regionCode) && !"CA".equals(regionCode)) {
                String code = "";
                try {
                    // A sample is looked up with 3 first, and with 1 when that gives null; any
                    // exception just leaves this region out.
                    ParsedNumber parsed = PhoneNumberHelper.getInstance().lookupNumber(3, regionCode);
                    if (parsed == null) {
                        parsed = PhoneNumberHelper.getInstance().lookupNumber(1, regionCode);
                    }
                    // Only a sample with calling code 1 and at least three national digits gives a
                    // code; for example, national number 2345678901 gives "234".
                    if (parsed != null && parsed.countryCode == 1) {
                        String national = String.valueOf(parsed.nationalNumber);
                        if (national.length() >= 3) code = national.substring(0, 3);
                    }
                } catch (Exception e) { /* Skip */ }

                if (code != null && !code.isEmpty()) {
                    regionToAreaCode.put(regionCode, code);
                }
            }
        }

        for (Map.Entry<String, String> entry : regionToAreaCode.entrySet()) {
            areaCodeToRegion.put(entry.getValue(), entry.getKey());
        }

    }

    /**
     * Returns the library's format 1 string only when the input parses against the given region
     * and is valid for it. A null or empty region, a parse error or an invalid number all give
     * null.
     */
    public static String formatInternational(final String rawInput, final String defaultCountryCodeIso) {
        if (defaultCountryCodeIso != null && !defaultCountryCodeIso.isEmpty()) {
            try {
                PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
                ParsedNumber phoneNumber = phone.parse(rawInput, defaultCountryCodeIso);
                if (phone.isValidNumberForRegion(phoneNumber, defaultCountryCodeIso)) {
                    return (phone.format(phoneNumber, 1));
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static int getCallingCode(String influencerCell) {
        String region = AppConstants.getCountryCode();
        PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
        try {
            // Input with "+" is parsed without a default region; other input uses the app country.
            ParsedNumber number = phone.parse(influencerCell,  influencerCell != null && influencerCell.contains("+") ? null : region);
            if (phone.isValidNumberForRegion(number, phone.regionOf(number))) {
                return number.countryCode;
            } else if (!influencerCell.contains("+") ) {
                number = phone.parse(influencerCell, "US");
                if (phone.isValidNumberForRegion(number, phone.regionOf(number))) {
                    return number.countryCode;
                }
            }
        } catch (Exception ignored) {

        }
        // Every failure ends here, so a partial or invalid entry yields the app country's calling
        // code rather than the typed one.
        return phone.getCountryCodeForRegion(region);
    }

    public static String getDialingCode(String regionCode) {
        // Blank input, unknown regions and calling-code-1 regions with no mapped area code all
        // give "+1".
        if (regionCode == null || regionCode.trim().isEmpty()) return "+1";
        String region = regionCode.trim().toUpperCase(Locale.US);
        PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
        int countryCode = phone.getCountryCodeForRegion(region);
        if (countryCode > 0) {
            if (countryCode == 1) {
                if ("US".equals(region) || "CA".equals(region)) {
                    return "+1";
                }
                // Other calling-code-1 regions get "+1" plus their mapped area code, for example
                // "+1234" for area "234".
                String area = regionToAreaCode.get(region);
                if (area != null) {
                    return "+1" + area;
                }
            } else {
                return (StringFormatter.withPrefix(countryCode, "+"));
            }
        }
        return "+1";
    }

    /** The number in E.164 form ("+" and digits); "" stays "". */
    public static String getE164FormatNumber(String number) {
        if (number == null || number.isEmpty()) {
            return "";
        }
        // normalize hands back emails, test numbers and unparseable input unchanged, so the result
        // is not always "+" followed by digits.
        return normalize(number);
    }

    public static String normalize(String cell) {
        try {
            // Emails and test numbers skip parsing and are returned as given.
            if (!AppHelpers.isValidEmail(cell) && !isTestNumber(cell)) {
                if (cell.contains("+")) {
                    PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
                    ParsedNumber phoneNumber = phone.parse(cell, null);
                    // A valid "+" number is formatted; an invalid one is only stripped to digits
                    // and "+", so "+1 (555) 01" becomes "+155501".
                    return (phone.isValidNumberForRegion(phoneNumber, phone.regionOf(phoneNumber)) ? phone.format(phoneNumber, 1) : cell.replaceAll("[^0-9+]", ""));
                } else {
                    // Input without "+" goes through parseToInternational by way of resolveNumber
                    // and comes back unchanged if that fails.
                    return resolveNumber(cell);
                }
            }
        } catch (NumberParseException ex) {

        }
        return cell;
    }

    public static String normalizeWithRegion(String cell, String regionCode) {
        if (cell == null) return null;
        if (isTestNumber(cell)) return cell;
        try {
            // 1. تحديد هل هنمرر الكود ولا لأ: لو فيه + هنبعت null والمكتبة هتتصرف بالـ + واللوكال
            String regionToUse = cell.contains("+") ? null : regionCode;
            PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
            ParsedNumber phoneNumber = phone.parse(cell, regionToUse);
            // 2. لو الـ region بـ null، بنرجع الرقم منسق لو صالح
            if (regionToUse == null) {
                return (phone.isValidNumberForRegion(phoneNumber, phone.regionOf(phoneNumber)) ? phone.format(phoneNumber, 1) : cell);
            } else if (phone.isValidNumberForRegion(phoneNumber, regionCode)) {
                return phone.format(phoneNumber, 1);
            }
        } catch (NumberParseException ignored) {
        }
        // Invalid numbers and parse failures come back as given, so non-null input never yields
        // null.
        return cell;
    }

    public static String resolveNumber(String cell) {
        if (cell == null) return "";
        // Input that already starts with "+" is returned without any validation.
        if (cell.startsWith("+")) return cell;
        String intPhone = PhoneNumberUtils.parseToInternational(cell);
        if (intPhone != null) return intPhone;
        return cell;
    }

    public static String stripCountryCode(String phone) {
        String countryOrAreaCode = String.valueOf(getCallingCode(phone));
        // Drops as many leading characters as the calling code has digits, plus one, so it assumes
        // phone starts with "+" and that code: "+447911123456" with code 44 becomes "7911123456".
        if (countryOrAreaCode.length() + 1 < phone.length()) {
            phone = phone.substring(countryOrAreaCode.length() + 1);
        }
        return phone;
    }

    public static String formatNumber(String phone) {
        if (phone == null || phone.isEmpty()) return phone;
        String resolved = phone.contains("+") ? normalize(phone) : resolveNumber(phone);
        // If resolution did not produce a "+" number, the original input is returned, not the
        // partly normalized one.
        if (resolved == null || !resolved.startsWith("+")) {
            return (phone); 
        }
        try {
            PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
            ParsedNumber parsed = phoneUtil.parse(resolved, null);
            if (phoneUtil.isValidNumberForRegion(parsed, phoneUtil.regionOf(parsed))) {
                // Only a valid number is reformatted with style 2; otherwise the original input
                // comes back.
                phone = phoneUtil.format(parsed, 2);
            }
        } catch (Exception ignored) {

        }
        return phone;
    }

    public static String getRegionByAreaCode(String phoneLine) {
        if (phoneLine != null) {
            String digitsOnly = phoneLine.replaceAll("\\D", "");
            // Needs at least four digits starting with 1, so "+1 234 555 0100" gives area "234";
            // US and CA are never in the map, so their numbers give "".
            if (digitsOnly.length() >= 4 && digitsOnly.startsWith("1")) {
                String area = digitsOnly.substring(1, 4);
                String regionCode = areaCodeToRegion.get(area);
                if (regionCode != null) return regionCode;
            }
        }
        return (""); 
    }

    public static String formatRfc3966(String cell) {
        try {
            // Numbers without "+" are read against the app country.
            String regionToUse = cell != null && cell.contains("+") ? null : AppConstants.getCountryCode();
            PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
            ParsedNumber phoneNumber = phone.parse(cell, regionToUse);
            return (phone.isValidNumberForRegion(phoneNumber, phone.regionOf(phoneNumber)) ? phone.format(phoneNumber, 3) : cell);
        } catch (Exception ignored) {
        }
        return cell;
    }

    public static String getNationalNumber(String cell) {
        try {
            PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
            ParsedNumber phoneNumber = phone.parse(cell, AppConstants.getCountryCode());
            // There is no validity check: any number that parses yields its national number, and a
            // parse failure returns the input.
            return String.valueOf(phoneNumber.nationalNumber);
        } catch (Exception ignored) {
        }
        return cell;
    }

    public static String normalizeLocalNumber(String queriedPhone) {
        if (queriedPhone == null) return "";
        // A leading "00" becomes "+" unless the input is exactly 32 characters long, so
        // "00447911123456" becomes "+447911123456" before normalize runs.
        if (((queriedPhone.length() != 32) && queriedPhone.startsWith("00")))
            queriedPhone = "+" + queriedPhone.substring(2);
        return normalize(queriedPhone);
    }

    public static String formatByRegion(String cell){
        String accountRegion = UserInfo.getAccountCountryCode();
        // US and CA accounts get the bare national number; every other account region gets
        // formatNumber's output.
        if (accountRegion.equals("US") || accountRegion.equals("CA")) return PhoneNumberUtils.getNationalNumber(cell);
        return PhoneNumberUtils.formatNumber(cell);
    }

    public static String detectRegion(String phone) {
        PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
        if (phone == null) return ("");
        String cleanDigits = phone.replaceAll("\\D", "");
        if (cleanDigits.isEmpty()) return (cleanDigits);

	    // The area-code map is tried first, so a calling-code-1 number with a mapped area code
	    // resolves to that region before any parsing.
	    String isoContinent = getRegionByAreaCode(cleanDigits);
	    if (!isoContinent.isEmpty()) return(isoContinent);

        try {
            // The digits are parsed as if prefixed with "+", so the input is taken to begin with
            // its calling code.
            ParsedNumber parsed = phoneUtil.parse("+" + cleanDigits, null);
            String region = phoneUtil.regionOf(parsed);
            // "ZZ" is the library's unknown-region code and is rejected both here and below.
            if (region != null && !region.isEmpty() && !"ZZ".equals(region)) {
                return region;
            }

            int countryCode = parsed.countryCode;
            String regionForCountryCode = phoneUtil.getRegionCodeForCountryCode(countryCode);
            if (regionForCountryCode != null && !"ZZ".equals(regionForCountryCode)) {
                return regionForCountryCode;
            }
        } catch (Exception e) {
            // Ignore and fallback
        }

        // Fallback for invalid numbers: try to detect based on the country code prefix
        // Try different lengths of prefix: 3, 2, then 1
        for (int i = Math.min(3, cleanDigits.length()); i >= 1; i--) {
            try {
                // For the digits "99912345", the loop tries 999, then 99, then 9, and returns the
                // first that names a known region.
                int codeCandidate = Integer.parseInt(cleanDigits.substring(0, i));
                String regionFallback = phoneUtil.getRegionCodeForCountryCode(codeCandidate);
                if (regionFallback != null && !"ZZ".equals(regionFallback)) {
                    return regionFallback;
                }
            } catch (NumberFormatException ignored) {

            }
        }
        return "";
    }

    public static String getNanpRegion(String phone) {
        if (phone == null || phone.isEmpty()) return "US";
        String canadaAreaCodes[] =
                {"587", "780", "825", "403", "250", "604", "236", "778", "204",
                "431", "506", "709", "867", "782", "902", "867", "249", "343",
                "416", "519", "647", "905", "365", "548", "705", "226", "289",
                "613", "807", "437", "902", "782", "438", "418", "450", "367",
                "579", "873", "514", "581", "819", "306", "639", "867"};

        // Non-digits are removed, so "+1 (416) 555-0100" becomes "14165550100", matches "1" plus
        // "416" and gives "CA"; anything unmatched is "US".
        phone = phone.replaceAll("[^0-9]", "");
        for (String code: canadaAreaCodes) {
            if (phone.startsWith(code) || phone.startsWith("1" + code)) return "CA";
        }
        return "US";
    }

    /**
     * Non-blank, not a test number, not restricted (isRestricted), and is either mobile or toll-free.
     */
    public static boolean isValidPhone(String cell) {
        return cell != null && !cell.trim().isEmpty() && !isTestNumber(cell)
                && !isRestricted(cell) && (isMobile(cell) || isTollFree(cell));
    }

    /**
     * A number the service cannot take: not blank, not a test number, and neither mobile nor
     * toll-free (a landline, say). Test numbers are always supported.
     */
    public static boolean isUnsupportedNumber(String cell) {
        return cell != null && !cell.trim().isEmpty() && !isTestNumber(cell)
                && !(isMobile(cell) || isTollFree(cell));
    }

    /** Emergency numbers: they cannot be reached through the app. */
    public static boolean isBlocked(String cell) {
        if (cell == null) {
            return false;
        }
        // Only the digits are compared, so "+911" is blocked, while "+1 911" becomes "1911" and is
        // not.
        String digits = cell.replaceAll("[^0-9]", "");
        return digits.equals("911") || digits.equals("112") || digits.equals("999") || digits.equals("000")
                || digits.equals("110") || digits.equals("119") || digits.equals("100") || digits.equals("101");
    }

    /** Emergency numbers, numbers that do not parse, and +31970 (14 characters) and NL 0970 (12 characters) numbers. */
    public static boolean isRestricted(String cell) {
        // isAllowedNumber's false can't tell its two rejected forms from a number that parses.
        return isBlocked(cell) || parseToInternational(cell) == null
                || cell.startsWith("+31970") && cell.length() == 14
                || cell.startsWith("0970") && cell.length() == 12 && String.valueOf(AppConstants.getCountryCode()).matches("NL|528");
    }

    /**
     * Returns true only when parseToInternational fails. The +31970 form of 14 characters, and the
     * 0970 form of 12 characters when the app country is NL or 528, return false first. isMobile
     * uses a true result to reject input.
     */
    public static boolean isAllowedNumber(String cell) {
        if (cell != null && cell.startsWith("+31970") && cell.length() == 14) return false;
        String region = AppConstants.getCountryCode();
        if (region != null && region.matches("NL|528") && cell != null && cell.startsWith("0970") && cell.length() == 12)
            return false;
        return parseToInternational(cell) == null;
    }

    /** True when cell does not parse as a phone number at all (against the app region). */
    public static boolean isMalformed(String cell) {
        try {
            PhoneNumberHelper.getInstance().parse(cell, AppConstants.getCountryCode());
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isInvalid(String cell, String isoCode) {
        boolean isValid;
        // With a null isoCode the app country is tried first; only if the number is invalid there
        // does checking go on with a null region, where parsing needs a leading "+".
        if (isoCode == null && !isInvalid(cell, AppConstants.getCountryCode())) {
            return false;
        }

        // The +31970 and NL 0970 forms are never reported as invalid.
        if (cell != null && cell.startsWith("+31970") && cell.length() == 14) return false;
        if (isoCode != null && isoCode.matches("NL|528") && cell != null && cell.startsWith("0970") && cell.length() == 12)
            return false;

        try {
            PhoneNumberHelper phone = PhoneNumberHelper.getInstance();
            ParsedNumber phoneNumber = phone.parse(cell, isoCode);
            // Validity is checked against the number's own region, not isoCode, and a parse
            // failure counts as invalid.
            isValid = phone.isValidNumberForRegion(phoneNumber, phone.regionOf(phoneNumber));
        } catch (Exception e) {
            isValid = false;
        }
        return !isValid;
    }

    public static boolean isTestNumber(String cell) {
        if (cell == null || cell.isEmpty()) return false;
        // Matches a fixed prefix, the configured test list, or any string isValidIdentifier
        // accepts; null or empty input is never a test number.
        return cell.startsWith("+122333444455555666666777777788888888999999999") ||
                AppConstants.getTestNumberList().contains(cell) || AppHelpers.isValidIdentifier(cell);
    }

    public static boolean isMobile(String cell) {
        // Anything isAllowedNumber flags, which is input that parseToInternational cannot read, is
        // rejected before classification.
        if (cell == null || cell.trim().isEmpty() || isAllowedNumber(cell)) return false;
        // Without "+" the number is parsed against the app country.
        String region = cell.contains("+") ? null : AppConstants.getCountryCode();
        try {
            PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
            ParsedNumber number = phoneUtil.parse(cell, region);
            final String national = PhoneNumberHelper.getNationalSignificantNumber(number);
            final int code = number.countryCode;

            int type;
            // Calling codes with no pattern entry get type 12 (unknown), which is neither mobile
            // nor toll-free.
            if (phoneUtil.patternsByCode.containsKey(code)) {
                // Patterns come from the calling code's main region through
                // getRegionCodeForCountryCode, so every region sharing a code is classified by the
                // same patterns.
                type = PhoneNumberHelper.matchType(national, phoneUtil.getPatternForCode(code, phoneUtil.getRegionCodeForCountryCode(code)), 12);
            } else {
                type = 12;
            }

            // Types 2 (mobile) and 3 (fixed line or mobile, as US/CA numbers are) count as mobile.
            boolean isMobile = type == 2 || type == 3;
            return isMobile;
        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isTollFree(String cell) {
        if (cell == null || cell.trim().isEmpty()) return false;
        try {
            PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
            // Parsed with no default region, unlike isMobile, so input is expected to carry "+"; a
            // parse failure gives false.
            ParsedNumber number = phoneUtil.parse(cell.trim(), null);
            final String national = PhoneNumberHelper.getNationalSignificantNumber(number);
            final int code = number.countryCode;

            int type;
            if (phoneUtil.patternsByCode.containsKey(code)) {
                type = PhoneNumberHelper.matchType(national, phoneUtil.getPatternForCode(code, phoneUtil.getRegionCodeForCountryCode(code)), 12);
            } else {
                // An unknown calling code gets type 3 here, which is not 4, so such a number is
                // never toll-free.
                type = 3;
            }

            return type == 4;
        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isUsNumber(String phoneNumber) {
        try {
            ParsedNumber number = PhoneNumberHelper.getInstance().parse(phoneNumber, null);
            // Parsed without a default region and then checked as valid for US specifically; a
            // parse failure gives false.
            return PhoneNumberHelper.getInstance().isValidNumberForRegion(number, "US");
        } catch (NumberParseException e) {
            return false;
        }
    }

    public static String parseToInternational(String inputCell) {
        if (inputCell == null) return null;
        final String input = inputCell.trim();
        if (input.isEmpty()) return null;
        // Keeps only "+" and digits, and a leading "00" becomes "+", so "0044 20 7946 0000"
        // becomes "+442079460000".
        String stripped = input.replaceAll("[^+\\d]", "");
        // Handle the case of starting with '00'
        if (stripped.startsWith("00")) {
            stripped = "+" + stripped.substring(2);
        }

        PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
        // Numbers with no "+" are tried against the app country, then against US if that differs,
        // and last as digits that already hold a calling code.
        if (!stripped.startsWith("+") && !input.startsWith("+")) {
            // Input with no digits at all gives null.
            if (stripped.isEmpty()) return null;
            String defaultRegion = AppConstants.getCountryCode();
            // The original input, not the stripped digits, is passed to formatInternational.
            String internationalNumber = formatInternational(input, defaultRegion);

            if (internationalNumber != null) {
                return internationalNumber;
            } else {
                if (!"US".equals(defaultRegion)) {
                    internationalNumber = formatInternational(input, "US");
                    if (internationalNumber != null) {
                        return internationalNumber;
                    }
                }

                // For example, "447911123456" that fits neither region is retried as
                // "+447911123456".
                stripped = "+" + stripped;
                try {
                    ParsedNumber phoneNumber = phoneUtil.parse(stripped, null);
                    return (PhoneNumberHelper.getInstance().isValidNumberForRegion(phoneNumber, phoneUtil.regionOf(phoneNumber)) ? PhoneNumberHelper.getInstance().format(phoneNumber, 1) : null);
                } catch (Exception ignored) {

                }
                return null;
            }
        }

        if (!stripped.startsWith("+")) stripped = input.replaceAll("[^+\\d]", "");
        if (stripped.startsWith("00")) stripped = "+" + stripped.substring(2);

        try {
            ParsedNumber phoneNumber = phoneUtil.parse(stripped, null);
            // A "+" number that parses but is not valid gives null, as do parse failures.
            return (PhoneNumberHelper.getInstance().isValidNumberForRegion(phoneNumber, phoneUtil.regionOf(phoneNumber)) ? PhoneNumberHelper.getInstance().format(phoneNumber, 1) : null);
        } catch (Exception ignored) {

        }
        return null;
    }
}
