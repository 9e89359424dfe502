/*
 * Static helpers shared across the app: converting between 12- and 24-hour clock strings, mapping
 * keypad letters to digits, recognizing phone-number plan product ids and store identifiers,
 * checking and repairing e-mail addresses, matching a phone number against a list in several
 * formatted shapes, and reading link, contact or member data from JSON. The only shared state is
 * the two static fields set once in the static block. Some helpers call each other, such as
 * to24HourTime relying on hourToTime and parseJsonOrTitleDesc on parseLinkJson. Others reach
 * app-wide singletons such as the analytics logger, the application context holder and the user's
 * current plan.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.UpgradeToTeamPlan;

import amazon.AmazonIapUtils;
import events.EventListener2;
import app.text.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppHelpers {
    /**
     * Seeded from the current clock in the static block below, so each process start gets a
     * different sequence.
     */
    public static final Random random;
    public static final Pattern emailPattern;

    static {
        Random instance = new Random();
        random = instance;
        instance.setSeed(System.currentTimeMillis());
        emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * Hour 24 becomes "23:59". Hours below ten go through Strings.surround with "0" and ":00". Any
     * other hour is printed as is, so 25 gives "25:00".
     */
    public static String hourToTime(int hour) {
        if (hour != 24) {
            if (hour < 10) {
                return Strings.surround(hour, "0", ":00");
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(hour);
            stringBuilder.append(":00");
            return stringBuilder.toString();
        }
        return "23:59";
    }

    /**
     * Keeps only the hour, so "3:30 PM" gives "15:00". Noon and midnight are matched first, ahead
     * of the generic path, which maps the 12 o'clock hour to 0 before adding 12 for PM. A
     * non-numeric hour makes parseInt throw NumberFormatException.
     */
    public static String to24HourTime(String time) {
        // These exact comparisons are case-sensitive, so "11:59 pm" skips them and takes the
        // generic path, ending as "23:00".
        if (time.equals("11:59 PM")) {
            return "23:59";
        }
        if (time.equals("12:00 PM")) {
            return "12:00";
        }
        if (time.equals("12:00 AM")) {
            return "00:00";
        }
        // Only the text before the first colon is read. A string with no colon is parsed whole, so
        // "7 PM" throws while "7:15PM" gives "19:00".
        int hour = Integer.parseInt(time.split(":")[0]) % 12;
        // Anything without "AM" or "am", including "Am" or no marker at all, is treated as PM, so
        // "9:00" gives "21:00".
        if (time.contains("AM") || time.contains("am")) {
            return hourToTime(hour);
        }
        return hourToTime(hour + 12);
    }

    /**
     * Accepts the fifteen fixed ids in the table, or a four-part id such as
     * "de_local_number_month": two characters, one of four kinds, "number", then week, month or
     * annual. So "de_local_number_quarter" is false, and null or empty input is false.
     */
    public static boolean isPlanPhoneNumber(String str) {
        int i;
        if (str != null && !str.isEmpty()) {
            String[] strArr = new String[]{"phone_number_week_promotion", "phone_number_week_promotion_2", "phone_number_premium", "phone_number_week", "phone_number_month", "phone_number_quarter", "phone_number_annual", "phone_number_annual_promotion", "phone_number_week_trial", "phone_number_month_trial", "phone_number_annual_trial", "tollfree_number_week", "tollfree_number_month", "tollfree_number_annual", "tollfree_number_annual_promotion"};
            int i2 = 15;
            for (i = 0;i < i2;i++) {
                if (str.equals(strArr[i])) {
                    return true;
                }
            }
            try {
                // Product ids of the form "<country>_<kind>_number_<period>"
                String[] split = str.split("_");
                i = split.length;
                if (i == 4) {
                    if (split[0].length() == 2 && (split[1].equals("local") || split[1].equals("mobile") || split[1].equals("tollfree") || split[1].equals("national"))) {
                        if (split[2].equals("number")) {
                            if (split[3].equals("week")) {
                                return true;
                            }
                            if (split[3].equals("month")) {
                                return true;
                            }
                            return split[3].equals("annual");
                        }
                    }
                    return false;
                }
                return false;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    // Maps letters to their phone keypad digits; other characters are kept.
    public static String toPhoneDigits(String str) {
        // Lowercasing with Locale.ROOT lets one set of lowercase checks serve both cases, so
        // "1-800-FLOWERS" gives "1-800-3569377". Characters outside a–z pass through in lowercased
        // form, so "É" becomes "é".
        String toLowerCase = str.toLowerCase(Locale.ROOT);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < toLowerCase.length(); i++) {
            char charAt = toLowerCase.charAt(i);
            if (charAt != 'p' && charAt != 'q' && charAt != 'r' && charAt != 's') {
                if (charAt != 't' && charAt != 'u' && charAt != 'v') {
                    if (charAt != 'w' && charAt != 'x' && charAt != 'y' && charAt != 'z') {
                        if (!(charAt == 'a' || charAt == 'b' || charAt == 'c')) {
                            if (!(charAt == 'd' || charAt == 'e' || charAt == 'f')) {
                                if (!(charAt == 'g' || charAt == 'h' || charAt == 'i')) {
                                    if (!(charAt == 'j' || charAt == 'k' || charAt == 'l')) {
                                        if (!(charAt == 'm' || charAt == 'n' || charAt == 'o')) {
                                            stringBuilder.append(charAt);
                                        } else {
                                            stringBuilder.append('6');
                                        }
                                    } else {
                                        stringBuilder.append('5');
                                    }
                                } else {
                                    stringBuilder.append('4');
                                }
                            } else {
                                stringBuilder.append('3');
                            }
                        } else {
                            stringBuilder.append('2');
                        }
                    } else {
                        stringBuilder.append('9');
                    }
                } else {
                    stringBuilder.append('8');
                }
            } else {
                stringBuilder.append('7');
            }
        }
        return stringBuilder.toString();
    }

    public static String to12HourTime(String time) {
        Locale locale = Locale.US;
        try {
            // SimpleDateFormat is lenient by default, so "13:05" gives "01:05 PM" and "25:00"
            // rolls over to "01:00 AM". Unparseable text prints the stack trace and returns an
            // empty string.
            Date date = new SimpleDateFormat("HH:mm", locale).parse(time);
            if (date == null) {
                return "";
            }
            return new SimpleDateFormat("hh:mm aa", locale).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The "free_ads" plan defers to AppConstants. Otherwise the product id's text before the first
     * underscore is upper-cased and kept only if it is an ISO two-letter country. For example,
     * "gb_mobile_number_month" gives "GB", while "phone_number_week" yields "PHONE" and falls back
     * to "US".
     */
    public static String getCountryCode() {
        SubscriptionPlan plan = UserInfo.getPhoneNumberSpec();
        if (plan.productId.equals("free_ads")) {
            return AppConstants.getCountryCode();
        }
        String upperCase = plan.productId.split("_")[0].toUpperCase(Locale.ROOT);
        for (String str : Locale.getISOCountries()) {
            if (str.equals(upperCase)) {
                return str;
            }
        }
        return "US";
    }

    // Repairs mistyped top-level domains for well-known mail providers.
    public static String correctEmailDomain(String email) {
        // Needs an "@" in email, or split[1] throws. Only domains that start with one of the four
        // provider names plus a dot are changed, and only when the address doesn't already match a
        // recognized ending.
        String[] split = email.split("@");
        String localPart = split[0];
        String domain = split[1];
        CharSequence[] providers = new String[]{"gmail", "hotmail", "yahoo", "icloud"};
        Pattern compile = Pattern.compile("\\.com(\\.[a-z]{2})?$|\\.co(\\.[a-z]{2})?$|\\.[a-z]{2}?$|\\.org|(\\.[a-z]{2,10})?\\.edu(\\.[a-z]{2})?$|\\.net$");
        int i = 0;
        for (int i2 = 4; i < i2; i2 = i2) {
            CharSequence s = providers[i];
            if (domain.startsWith(s + ".")) {
                if (!compile.matcher(email).find()) {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.STRING_UTILS, AnalyticsEvent.getCorrectedEmail, Strings.appendAndBuild(s.toString(), ".com", Strings.builderOf("user: ", email, "----we:", localPart, "@")));
                    String[] split2 = domain.split("\\.");
                    for (int i3 = 1; i3 < split2.length; i3++) {
                        if (split2[i3].matches("([a-z0-9])?c([a-z0-9])?o([a-z0-9])?m([a-z0-9])?")) {
                            domain = domain.replace(split2[i3], "com");
                        } else if (split2[i3].matches("([a-z0-9])?n([a-z0-9])?e([a-z0-9])?t([a-z0-9])?")) {
                            domain = domain.replace(split2[i3], "net");
                        } else if (split2[i3].matches("([a-z0-9])?c([a-z0-9])?o([a-z0-9])?")) {
                            domain = domain.replace(split2[i3], "co");
                        } else if (split2[i3].matches("([a-z0-9])?o([a-z0-9])?r([a-z0-9])?g([a-z0-9])?")) {
                            domain = domain.replace(split2[i3], "org");
                        } else {
                            if (split2[i3].matches("([a-z0-9])?e([a-z0-9])?d([a-z0-9])?u([a-z0-9])?")) {
                                domain = domain.replace(split2[i3], "edu");
                            }
                            if (split2[i3].matches("([a-z0-9])?w([a-z0-9])?e([a-z0-9])?b([a-z0-9])?")) {
                                domain = domain.replace(split2[i3], "web");
                            }
                        }
                    }

                    String[] domainSuffixes = new String[]{".org", ".net", ".web", ".co.uk", ".co.za", ".co.hk", ".co.uk", ".co.jp", ".co.th", ".co.id", ".com.my", ".com.br", ".com.sg", ".za", ".com.tw", ".uk", ".fr", ".ru", ".it", ".id", ".ke", ".cm", ".tw", ".es", ".br", ".hk", ".de", ".dk", ".hu", ".ca", ".pl", ".pe", ".gr", ".cz", ".se", ".au", ".sg", ".jp", ".ch"};
                    for (int i4 = 1; i4 < split2.length; i4++) {
                        String label = "." + split2[i4];
                        for (int i5 = 0; i5 < 39; i5++) {
                            if (label.contains(domainSuffixes[i5]) && !label.equals(domainSuffixes[i5])) {
                                domain = domain.replace(label, domainSuffixes[i5]);
                                break;
                            }
                        }
                    }
                    return AmazonIapUtils.concatThree(localPart, "@", domain);
                }
                return email;
            }
            i++;
        }
        return email;
    }

    /**
     * The configuration is copied, so the activity's own locale and displayed language stay
     * untouched. Only the throwaway context reads English.
     */
    public static String getEnglishString(Activity activity, int resId) {
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(new Locale("en"));
        return activity.createConfigurationContext(configuration).getResources().getString(resId);
    }

    /**
     * Builds one "name - email" line per contact, using the number when email is empty, then the
     * support string on a final line. An empty array yields just "\n" plus that string, and a
     * non-object entry makes getJSONObject throw.
     */
    public static String buildContactsText(JSONArray contacts, UpgradeToTeamPlan upgradeToTeamPlan) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            String name = contact.optString("name");
            String email = contact.optString("email");
            String number = contact.optString("number");
            if (i != 0) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(name);
            stringBuilder.append(" - ");
            if (email.isEmpty()) {
                stringBuilder.append(number);
            } else {
                stringBuilder.append(email);
            }
        }
        stringBuilder.append("\n");
        stringBuilder.append(upgradeToTeamPlan.getString(R.string.contact_support));
        return stringBuilder.toString();
    }

    /**
     * Pads each part to two digits, so (7, 5) gives "07:05", while (123, -1) gives "123:-1". Any
     * exception is reported and null returned.
     */
    public static String formatTime(int hour, int minute) {
        try {
            return String.format(Locale.US, "%02d", Integer.valueOf(hour)) + ":" + String.format(Locale.US, "%02d", Integer.valueOf(minute));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when no string resource has that name, and then the name itself
     * comes back. The name is also returned when it equals the found id written as decimal text.
     */
    public static String getStringByName(String name) {
        AppContextHolder instance = AppContextHolder.instance;
        Context context = instance.getAppContext();
        Resources resources = context.getResources();
        StringBuilder stringBuilder = new StringBuilder();
        int identifier = resources.getIdentifier(name, "string", context.getPackageName());
        stringBuilder.append(identifier);
        stringBuilder.append("");
        if (identifier != 0 && !name.equals(stringBuilder.toString())) {
            return resources.getString(identifier);
        }
        return name;
    }

    /**
     * Letters turned into the digits that carry them on a phone keypad ("FLOWERS" gives "3569377");
     * every other character is kept.
     */
    public static String lettersToDigits(String text) {
        if (text == null) {
            return "";
        }
        // The index c - 'A' picks each letter's key, so A–C give 2 and W–Z give 9. Keys 7 and 9
        // carry four letters each.
        final String keypad = "22233344455566677778889999";
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Character.toUpperCase ignores locale, so accented letters fall outside A–Z and are
            // copied unchanged from the original text.
            char c = Character.toUpperCase(text.charAt(i));
            digits.append(c >= 'A' && c <= 'Z' ? keypad.charAt(c - 'A') : text.charAt(i));
        }
        return digits.toString();
    }

    // True when the number, in any of its formatted variants, matches an entry of the list.
    public static boolean containsEquivalentContact(String str, List list) {
        if (str != null) {
            if (!str.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (str.equals((String) it.next())) {
                        return true;
                    }
                }
                // An exact entry has already returned true above. A test number not listed
                // verbatim is rejected here without trying any variant.
                if (PhoneNumberUtils.isTestNumber(str)) {
                    return false;
                }
                // The raw query plus five variants are built once, and each entry is compared raw
                // plus four variants. The long condition returns true when any of these 30
                // pairings is equal.
                String normalizePhoneNumber = PhoneNumberUtils.normalize(str);
                String numberWithoutCountry = PhoneNumberUtils.stripCountryCode(normalizePhoneNumber);
                String phoneNumberFormatted = PhoneNumberUtils.formatByRegion(str);
                String phoneNumberFormatted2 = PhoneNumberUtils.formatNumber(str);
                String nationalNumber = PhoneNumberUtils.getNationalNumber(str);
                it = list.iterator();
                while (it.hasNext()) {
                    String charSequence = (String) it.next();
                    CharSequence formatByRegion = PhoneNumberUtils.formatByRegion(charSequence);
                    CharSequence formatNumber = PhoneNumberUtils.formatNumber(charSequence);
                    CharSequence stripCountryCode = PhoneNumberUtils.stripCountryCode(charSequence);
                    CharSequence formatRfc = PhoneNumberUtils.formatRfc3966(charSequence);
                    if (!str.equals(charSequence) && !str.equals(formatByRegion) && !str.equals(formatNumber) && !str.equals(formatRfc) && !str.equals(stripCountryCode) && !normalizePhoneNumber.equals(charSequence) && !normalizePhoneNumber.equals(formatByRegion) && !normalizePhoneNumber.equals(formatNumber) && !normalizePhoneNumber.equals(formatRfc) && !normalizePhoneNumber.equals(stripCountryCode) && !numberWithoutCountry.equals(charSequence) && !numberWithoutCountry.equals(formatByRegion) && !numberWithoutCountry.equals(formatNumber) && !numberWithoutCountry.equals(formatRfc) && !numberWithoutCountry.equals(stripCountryCode) && !phoneNumberFormatted.equals(charSequence) && !phoneNumberFormatted.equals(formatByRegion) && !phoneNumberFormatted.equals(formatNumber) && !phoneNumberFormatted.equals(formatRfc) && !phoneNumberFormatted.equals(stripCountryCode) && !phoneNumberFormatted2.equals(charSequence) && !phoneNumberFormatted2.equals(formatByRegion) && !phoneNumberFormatted2.equals(formatNumber) && !phoneNumberFormatted2.equals(formatRfc) && !phoneNumberFormatted2.equals(stripCountryCode)
                            && !nationalNumber.equals(charSequence) && !nationalNumber.equals(formatByRegion) && !nationalNumber.equals(formatNumber) && !nationalNumber.equals(formatRfc) && !nationalNumber.equals(stripCountryCode)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Recognizes subscription or transaction identifiers of the supported stores.
    public static boolean isValidIdentifier(String str) {
        boolean z = false;
        if (str != null && !str.isEmpty()) {
            // A lowercase-alphanumeric id with a hyphen must be 36 characters long, and one
            // without must be 32. Such ids never reach the later checks, so "sub-1" is false.
            if (str.matches("^[a-z0-9-]+$")) {
                if (str.contains("-")) {
                    return str.length() == 36;
                }
                return str.length() == 32;
            }
            // Any other id with both a dot and a hyphen passes, as does one starting with "I-" or
            // "sub_"; for example, "sub_A1" is true.
            if (str.matches("[a-zA-z0-9-.]+$") && str.contains(".") && str.contains("-")) {
                return true;
            }
            if (str.startsWith("I-")) {
                return true;
            }
            z = str.startsWith("sub_");
        }
        return z;
    }

    /**
     * Double.parseDouble also accepts "1e3", "NaN", "Infinity" and surrounding spaces. Null and ""
     * are false.
     */
    public static boolean isNumeric(String text) {
        if (text == null) {
            return false;
        }
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    /**
     * Invalid input shows the account-info "not valid" dialog and returns false. The activity is
     * passed as listener only when it implements EventListener2.
     */
    public static boolean validateEmailOrShowError(final Activity activity, String email) {
        if (emailPattern.matcher(email).matches()) {
            return true;
        }
        AppDialogs.showMessageDialog(activity, activity.getResources().getString(R.string.account_info_email_not_valid_title), activity.getResources().getString(R.string.account_info_email_not_valid_message), activity.getResources().getString(R.string.account_info_save_confirm), activity instanceof EventListener2 ? (EventListener2) activity : null, "");
        return false;
    }

    public static boolean isValidEmail(String email) {
        return email != null && emailPattern.matcher(email).matches();
    }

    /**
     * Text that isn't a JSON object yields null. A parsed object is kept only with desc, anchor
     * and link, or with title and desc, so {"title":"x"} gives null.
     */
    public static JSONObject parseLinkJson(String text) {
        boolean hasTitleAndDesc = false;
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException unused) {
        }
        if (json == null) {
            return null;
        }
        boolean hasLink = json.has("desc") && json.has("anchor") && json.has("link");
        if (json.has("title") && json.has("desc")) {
            hasTitleAndDesc = true;
        }
        return (hasLink || hasTitleAndDesc) ? json : null;
    }

    // Falls back to treating the first line as title and the rest as description.
    public static JSONObject parseJsonOrTitleDesc(String text, boolean allowPlainText) {
        JSONObject parseLinkJson = parseLinkJson(text);
        if (parseLinkJson != null) {
            return parseLinkJson;
        }
        // Plain text needs a non-blank title and description split at the first newline after
        // trimming. "Title\n  Body\nmore" gives title "Title" and desc "Body\nmore", while a
        // single line gives null.
        if (!allowPlainText || text == null) {
            return null;
        }
        String trim = text.trim();
        int indexOf = trim.indexOf('\n');
        if (indexOf < 0) {
            return null;
        }
        String title = trim.substring(0, indexOf).trim();
        String desc = trim.substring(indexOf + 1).trim();
        if (title.isEmpty() || desc.isEmpty()) {
            return null;
        }
        try {
            parseLinkJson = new JSONObject();
            parseLinkJson.put("title", title);
            parseLinkJson.put("desc", desc);
            parseLinkJson.put("anchor", "");
            parseLinkJson.put("link", "");
            return parseLinkJson;
        } catch (JSONException unused) {
            return null;
        }
    }

    /** The members named in a failed_team_members array (its strings, or each entry's e-mail). */
    public static java.util.ArrayList<String> parseFailedMembers(org.json.JSONArray members, android.app.Activity activity) {
        java.util.ArrayList<String> failed = new java.util.ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            // An object contributes its "email" value, or its JSON text when that key is absent.
            // Other non-null entries go through String.valueOf, and the array's order and
            // duplicates are kept.
            Object entry = members.opt(i);
            if (entry instanceof org.json.JSONObject) {
                failed.add(((org.json.JSONObject) entry).optString("email", entry.toString()));
            } else if (entry != null) {
                failed.add(String.valueOf(entry));
            }
        }
        return failed;
    }
}
