/*
 * Keeps the account's phone lines, and a map from each conversation to the number it uses, as JSON
 * strings in the app preferences, and answers lookups over them. Each read reparses the stored
 * array through AccountNumber.fromJson, so callers see the last saved state. saveLines writes
 * lines under the keys fromJson reads first, so they read back unchanged. getCurrentLine,
 * findByPhone and findById locate a line by number, getActiveNumbers drops archived lines, and
 * getConversationNumber chooses which line a conversation uses. The shared lock guards loading the
 * conversation map.
 */
package app.lines;

import android.content.Context;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.GooglePlayBillingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AccountNumberStore
{
    private static final String PREFS_KEY = "account_numbers_lines";
    private static final String CONV_KEY = "account_numbers_conversation_numbers";

    public static volatile boolean initialized;
    public static volatile String cachedValue = "";

    /** True while an additional number is being bought from the plan screen. */
    public static volatile boolean purchasingAdditionalNumber;

    /** Set once the user has asked for the account numbers screen. */
    public static volatile boolean requested;

    /**
     * Shared monitor, which getConversationNumber holds while loading the conversation map.
     */
    public static final Object lock = new Object();

    /**
     * Entries that are not objects or have no number are skipped, so the result can be shorter
     * than the array. A null array gives an empty list.
     */
    public static ArrayList parseLines(JSONArray lines)
    {
        ArrayList result = new ArrayList();
        if (lines == null) return result;
        for (int i = 0; i < lines.length(); i++) {
            AccountNumber a = AccountNumber.fromJson(lines.optJSONObject(i));
            if (a != null) {
                result.add(a);
            }
        }
        return result;
    }

    /**
     * Parses the stored string again on every call. A missing, empty or unparsable value gives an
     * immutable empty list, and a parse error is reported rather than thrown.
     */
    public static List getAccountNumbers()
    {
        String val = AppleAuthManager.getPrefsInstance().getString(PREFS_KEY);
        if (val == null || val.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            return parseLines(new JSONArray(val));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            return Collections.emptyList();
        }
    }

    /**
     * Replaces the whole stored list. stop_renew is written as yes or no to match fromJson's check
     * for yes. purchase_type is empty for lines that are not one-time, so they read back as not
     * one-time. If a put fails, the entry is still stored with the fields set before the failure.
     */
    public static void saveLines(List lines)
    {
        JSONArray arr = new JSONArray();
        Iterator iter = lines.iterator();
        while (iter.hasNext()) {
            AccountNumber line = (AccountNumber) iter.next();
            JSONObject obj = new JSONObject();
            try {
                obj.put("second_number", line.phoneNumber);
                obj.put("second_number_readable", line.readableNumber);
                obj.put("is_main", line.isMain);
                obj.put("plan", line.plan);
                obj.put("purchase_type", line.isOneTime ? "one_time" : "");
                obj.put("status", line.status);
                obj.put("stop_renew", line.stopRenew ? "yes" : "no");
                obj.put("expires_at", line.expiresAt);
                obj.put("number_status", line.numberStatus);
                obj.put("lifecycle", line.lifecycle);
                obj.put("phone_number_sid", line.phoneNumberSid);
                obj.put("phone_number_provider", line.phoneNumberProvider);
                obj.put("validity_period", line.validityPeriod);
            } catch (JSONException ignored) {}
            arr.put(obj);
        }
        AppleAuthManager.getPrefsInstance().putString(PREFS_KEY, arr.toString());
    }

    /**
     * All four conditions must hold: the user has a second number, is not on the free plan, has at
     * least one non-archived line, and the current plan object is of the billing manager type
     * tested here.
     */
    public static boolean canUseAccountNumbers()
    {
        boolean hasSecond = UserInfo.hasSecondNumber();
        boolean isFree = UserInfo.instance.isFreePlan();
        boolean noActive = getActiveNumbers().isEmpty();
        boolean isPlayBilling = CurrentPlan.getInstance() instanceof GooglePlayBillingManager;
        return hasSecond && !isFree && !noActive && isPlayBilling;
    }

    /**
     * Whether a change of number is bought as a one-time purchase of a new line (the account
     * numbers flow) rather than as a change-number credit.
     */
    public static boolean isOneTimeChangeNumberEnabled()
    {
        return canUseAccountNumbers();
    }

    /**
     * Looks up the user's second number by exact match. Returns null when no second number is set
     * or no stored line has that number.
     */
    public static AccountNumber getCurrentLine()
    {
        List lines = getAccountNumbers();
        return findById(UserInfo.getSecondNumber(), lines);
    }

    public static boolean isCurrentOneTime()
    {
        AccountNumber line = getCurrentLine();
        return line != null && line.isOneTime;
    }

    /**
     * Keeps every line whose access level is not archived, so full, burnout and history lines all
     * remain.
     */
    public static ArrayList getActiveNumbers()
    {
        List all = getAccountNumbers();
        ArrayList result = new ArrayList();
        Iterator iter = all.iterator();
        while (iter.hasNext()) {
            AccountNumber a = (AccountNumber) iter.next();
            if (a.getAccessLevel() != AccountNumber.ACCESS_ARCHIVED) {
                result.add(a);
            }
        }
        return result;
    }

    /**
     * Matches phoneNumber exactly, and the first match wins. A null or empty number returns null
     * without scanning the list.
     */
    public static AccountNumber findById(String phoneNumber, List lines)
    {
        if (phoneNumber == null || phoneNumber.isEmpty()) return null;

        Iterator iter = lines.iterator();
        while (iter.hasNext()) {
            AccountNumber a = (AccountNumber) iter.next();
            if (a.phoneNumber.equals(phoneNumber)) {
                return a;
            }
        }
        return null;
    }

    /** findByPhone under the short name the message views use. */
    public static AccountNumber find(String number)
    {
        return findByPhone(number);
    }

    /**
     * Tries an exact match on the trimmed number first, then compares the last ten digits of both
     * sides. Example: "+1 (555) 123-4567" becomes 15551234567, is cut to 5551234567, and matches a
     * stored +15551234567. Input with fewer than ten digits can only match exactly. number must
     * not be null.
     */
    public static AccountNumber findByPhone(String number)
    {
        List lines = getAccountNumbers();
        String phone = number.trim();
        if (phone.isEmpty()) return null;

        AccountNumber exact = findById(phone, lines);
        if (exact != null) return exact;

        // Fall back to comparing the last 10 digits
        String digits = phone.replaceAll("\\D", "");
        // Longer inputs keep only their trailing ten digits, which drops the leading prefix
        // digits.
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        if (digits.length() < 10) return null;

        String finalDigits = digits;
        Iterator iter = lines.iterator();
        while (iter.hasNext()) {
            AccountNumber a = (AccountNumber) iter.next();
            String aDigits = a.phoneNumber.replaceAll("\\D", "");
            // Stored numbers are cut the same way. A stored number with fewer than ten digits can
            // never equal the ten-digit key.
            if (aDigits.length() > 10) {
                aDigits = aDigits.substring(aDigits.length() - 10);
            }
            if (finalDigits.equals(aDigits)) {
                return a;
            }
        }

        return null;
    }

    /**
     * Returns the selected number unless more than one line exists and this conversation has an
     * assigned number that differs from the selected one and is still among the stored lines.
     * Example: with lines A and B, A selected and B assigned, the result is B. If B is no longer
     * stored, the result is A.
     */
    public static String getConversationNumber(String conversationPhone)
    {
        String selected = UserInfo.getSelectedNumber();
        if (conversationPhone == null || conversationPhone.isEmpty()) return selected;
        HashMap mapping;
        // Only the loading happens under the lock. The returned map is a new object, so it is read
        // outside the lock.
        synchronized (lock) {
            mapping = loadConversationNumbers();
        }

        List lines = getAccountNumbers();
        if (lines.size() > 1) {
            String assigned = (String) mapping.get(conversationPhone);
            if (assigned != null && !assigned.isEmpty()
                    && !assigned.equals(selected)
                    && findById(assigned, lines) != null) {
                return assigned;
            }
        }

        return selected;
    }

    /** loadConversationNumbers under the name the thread tasks use. */
    public static HashMap getConversationNumbers()
    {
        return loadConversationNumbers();
    }

    /**
     * Builds a new map from the stored JSON object, reading each value with optString. A parse
     * error is reported and gives an empty map.
     */
    public static HashMap loadConversationNumbers()
    {
        HashMap mapping = new HashMap();
        String val = AppleAuthManager.getPrefsInstance().getString(CONV_KEY);
        if (val == null || val.isEmpty()) return mapping;

        try {
            JSONObject obj = new JSONObject(val);
            Iterator keys = obj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                mapping.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }

        return mapping;
    }

    /**
     * 7 days reads as one week, 28 to 31 as one month, and 365 or 366 as one year. Any other
     * count, including 0, uses the days string with the number filled in; 90, for example, gives
     * that string formatted with 90.
     */
    public static String validityLabel(Context context, int days)
    {
        if (days == 7) {
            return context.getString(R.string.account_numbers_validity_one_week);
        }
        if (days >= 28 && days <= 31) {
            return context.getString(R.string.account_numbers_validity_one_month);
        }
        if (days == 365 || days == 366) {
            return context.getString(R.string.account_numbers_validity_one_year);
        }
        if (days == 7) return context.getString(R.string.account_numbers_validity_one_week);
        return context.getString(R.string.account_numbers_validity_days, days);
    }
}
