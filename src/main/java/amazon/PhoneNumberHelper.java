package amazon;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * libphonenumber's PhoneNumberUtil as the app calls it. Formats and number types are passed as
 * their position + 1: format 1 E.164, 2 international, 3 national, 4 RFC 3966; type 1 fixed line,
 * 2 mobile, 3 fixed line or mobile, 4 toll free, and so on.
 */
public final class PhoneNumberHelper {
    private static final PhoneNumberHelper instance = new PhoneNumberHelper();

    public final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    /** The calling codes that have number patterns. */
    public final Map<Integer, Boolean> patternsByCode = new HashMap<>();

    private PhoneNumberHelper() {
        for (Integer code : util.getSupportedCallingCodes()) {
            patternsByCode.put(code, Boolean.TRUE);
        }
    }

    public static PhoneNumberHelper getInstance() {
        return instance;
    }

    public ParsedNumber parse(String number, String region) throws NumberParseException {
        return new ParsedNumber(util.parse(number, region));
    }

    public boolean isValidNumberForRegion(ParsedNumber number, String region) {
        return util.isValidNumberForRegion(number.number, region);
    }

    public boolean isValidForRegion(ParsedNumber number, String region) {
        return isValidNumberForRegion(number, region);
    }

    public String regionOf(ParsedNumber number) {
        return util.getRegionCodeForNumber(number.number);
    }

    public String format(ParsedNumber number, int format) {
        return util.format(number.number, PhoneNumberUtil.PhoneNumberFormat.values()[format - 1]);
    }

    public int getCountryCodeForRegion(String region) {
        return util.getCountryCodeForRegion(region);
    }

    public String getRegionCodeForCountryCode(int code) {
        return util.getRegionCodeForCountryCode(code);
    }

    public List<String> getRegionsForCallingCode(int code) {
        return util.getRegionCodesForCountryCode(code);
    }

    /** An example number of the type for the region, or null. */
    public ParsedNumber lookupNumber(int type, String region) {
        Phonenumber.PhoneNumber example = util.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.values()[type - 1]);
        return example == null ? null : new ParsedNumber(example);
    }

    public static String getNationalSignificantNumber(ParsedNumber number) {
        return instance.util.getNationalSignificantNumber(number.number);
    }

    /** The numbering plan of a calling code (its main region). */
    public Object getPatternForCode(int code, String region) {
        return new int[]{code};
    }

    /** The type (position + 1) of a national number under a calling code's plan. */
    public static int matchType(String national, Object plan, int unused) {
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber()
                .setCountryCode(((int[]) plan)[0])
                .setNationalNumber(Long.parseLong(national));
        if (national.length() > 1 && national.charAt(0) == '0') {
            int zeros = 1;
            while (zeros < national.length() - 1 && national.charAt(zeros) == '0') {
                zeros++;
            }
            number.setItalianLeadingZero(true).setNumberOfLeadingZeros(zeros);
        }
        return instance.util.getNumberType(number).ordinal() + 1;
    }
}
