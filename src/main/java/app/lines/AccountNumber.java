/*
 * Holds one phone line of the account as an immutable value built from a JSON entry. fromJson
 * takes each field from the first non-empty of several alternative keys and returns null for
 * entries without a number. The constructor then computes isActive once from getState, so the
 * rules in getAccessLevel decide it when the object is built. resolveRegion and formatNumber
 * derive display data from phoneNumber alone. AccountNumberStore writes these objects back under
 * the keys that fromJson reads first.
 */
package app.lines;

import app.callbacks.PhoneNumberUtils;

import java.util.Locale;

import amazon.ParsedNumber;
import amazon.PhoneNumberHelper;

import org.json.JSONObject;

public final class AccountNumber
{
    // Access levels returned by getAccessLevel()
    public static final int ACCESS_FULL = 1;
    public static final int ACCESS_BURNOUT = 2;
    public static final int ACCESS_HISTORY = 3;
    /**
     * Archived is 0. Lines at this level count as inactive in isActive and are left out by
     * AccountNumberStore.getActiveNumbers.
     */
    public static final int ACCESS_ARCHIVED = 0;

    public final String phoneNumber;
    public final String readableNumber;
    public final boolean isMain;
    public final String plan;
    public final boolean isOneTime;
    public final String status;
    public final boolean stopRenew;
    /**
     * Taken from next_bill_time, else plan_expired_at, else expires_at, and empty when none of
     * them has a value.
     */
    public final String expiresAt;
    public final String numberStatus;
    public final String lifecycle;
    public final String phoneNumberSid;
    public final String phoneNumberProvider;
    /**
     * 0 when the entry has no validity_period.
     */
    public final int validityPeriod;
    /** The line can still be used: full or burnout access (see getAccessLevel). */
    public final boolean isActive;

    public AccountNumber(String phoneNumber, String readableNumber, boolean isMain,
                         String plan, boolean isOneTime, String status,
                         boolean stopRenew, String expiresAt, String numberStatus,
                         String lifecycle, String phoneNumberSid, String phoneNumberProvider,
                         int validityPeriod)
    {
        this.phoneNumber = phoneNumber;
        this.readableNumber = readableNumber;
        this.isMain = isMain;
        this.plan = plan;
        this.isOneTime = isOneTime;
        this.status = status;
        this.stopRenew = stopRenew;
        this.expiresAt = expiresAt;
        this.numberStatus = numberStatus;
        this.lifecycle = lifecycle;
        this.phoneNumberSid = phoneNumberSid;
        this.phoneNumberProvider = phoneNumberProvider;
        this.validityPeriod = validityPeriod;
        // Must run after every field is assigned, because getAccessLevel reads lifecycle, status,
        // numberStatus, isMain, isOneTime and stopRenew. isActive is fixed here for the life of
        // the object.
        int access = getState();
        this.isActive = access == ACCESS_FULL || access == ACCESS_BURNOUT;
    }

    /** The access level (getAccessLevel), ACCESS_ARCHIVED when the lifecycle is unknown (null). */
    public int getState()
    {
        // Guards the string switch in getAccessLevel, which cannot take null. An empty lifecycle
        // is not null, so it goes through the switch and lands in its default branch.
        return lifecycle == null ? ACCESS_ARCHIVED : getAccessLevel();
    }

    /**
     * Returns the first argument that is neither null nor empty, or an empty string when all of
     * them are, so the result is never null. For example, ("", null, "abc") gives "abc".
     */
    public static String firstNonEmpty(String... values)
    {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public static AccountNumber fromJson(JSONObject entry)
    {
        if (entry == null) return null;

        // second_number wins over phone_number. optString gives an empty string for a missing key,
        // so an entry with neither key is dropped by returning null.
        String phone = firstNonEmpty(
                entry.optString("second_number"),
                entry.optString("phone_number")
        );
        if (phone.isEmpty()) return null;

        String billingType = entry.optString("billing_type");
        String purchaseType = entry.optString("purchase_type");
        // The line is one-time if either billing_type or purchase_type says one_time. saveLines
        // writes only purchase_type, which is still read here.
        boolean isOneTime = "one_time".equals(billingType)
                || "one_time".equals(purchaseType);

        // An explicit is_main always wins, even when it is false. Only without that key does the
        // billing type iap_subscription mark the main line.
        boolean isMain = entry.has("is_main")
                         ? entry.optBoolean("is_main")
                         : "iap_subscription".equals(billingType);

        String readableNumber = firstNonEmpty(
                entry.optString("second_number_readable"),
                entry.optString("phone_number_readable")
        );

        String plan = firstNonEmpty(
                entry.optString("plan"),
                entry.optString("product_id")
        );

        // Only the exact string yes sets stopRenew. The SID and provider each take the first
        // non-empty of their two keys, and a missing validity_period becomes 0.
        return new AccountNumber(
                phone,
                readableNumber,
                isMain,
                plan,
                isOneTime,
                entry.optString("status"),
                "yes".equals(entry.optString("stop_renew")),
                firstNonEmpty(
                        entry.optString("next_bill_time"),
                        entry.optString("plan_expired_at"),
                        entry.optString("expires_at")
                ),
                entry.optString("number_status"),
                entry.optString("lifecycle"),
                firstNonEmpty(
                        entry.optString("phone_number_sid"),
                        entry.optString("account_phone_number_sid")
                ),
                firstNonEmpty(
                        entry.optString("phone_number_provider"),
                        entry.optString("account_phone_number_provider")
                ),
                entry.optInt("validity_period", 0)
        );
    }

    /**
     * Parses the number with US as the default region. An exception, a null parse result, or a
     * region that is null, empty or ZZ all fall back to US, so the result is never empty.
     */
    public String resolveRegion()
    {
        ParsedNumber parsed = null;
        try {
            parsed = PhoneNumberHelper.getInstance().parse(phoneNumber, "US");
        } catch (Exception ignored) {}
        if (parsed != null) {
            String region = PhoneNumberHelper.getInstance().regionOf(parsed);
            if (region != null && !region.isEmpty() && !"ZZ".equals(region)) {
                return region;
            }
        }
        return "US";
    }

    /**
     * A +1 number with exactly 11 digits is laid out by hand: +15551234567 gives the digits
     * 15551234567, which become +1 (555) 123-4567. Other numbers go to
     * PhoneNumberUtils.formatNumber, and the raw phoneNumber is returned when that gives null.
     */
    public String formatNumber()
    {
        String digits = phoneNumber.replaceAll("\\D", "");
        if (phoneNumber.startsWith("+1") && digits.length() == 11) {
            return String.format(Locale.US, "+1 (%s) %s-%s",
                    digits.substring(1, 4),
                    digits.substring(4, 7),
                    digits.substring(7));
        }
        String digitsWithPlus = PhoneNumberUtils.formatNumber(phoneNumber);
        return digitsWithPlus != null ? digitsWithPlus : phoneNumber;
    }

    /**
     * Needs a non-null lifecycle, which getState checks first. active gives full access and
     * expiring gives burnout. expired gives history, or archived when numberStatus is resold. Any
     * other lifecycle checks status for expired in the same way. Otherwise, only a main line that
     * renews and is not one-time gets full access. Example: empty lifecycle, status active, main,
     * not one-time, stopRenew true gives burnout.
     */
    public int getAccessLevel()
    {
        switch (lifecycle) {
            case "active":
                return ACCESS_FULL;

            case "expiring":
                return ACCESS_BURNOUT;

            case "expired":
                return "resold".equals(numberStatus)
                       ? ACCESS_ARCHIVED : ACCESS_HISTORY;

            default:
                if ("expired".equals(status)) {
                    return "resold".equals(numberStatus)
                           ? ACCESS_ARCHIVED : ACCESS_HISTORY;
                }
                return (isMain && !isOneTime && !stopRenew)
                       ? ACCESS_FULL : ACCESS_BURNOUT;
        }
    }

    /**
     * Compares every field except isActive, which is derived from the others. The string fields
     * are compared by calling equals on this object's values, so those values must be non-null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;

        if (!(o instanceof AccountNumber)) return false;

        AccountNumber that = (AccountNumber) o;
        return isMain == that.isMain
                && isOneTime == that.isOneTime
                && stopRenew == that.stopRenew
                && validityPeriod == that.validityPeriod
                && phoneNumber.equals(that.phoneNumber)
                && readableNumber.equals(that.readableNumber)
                && plan.equals(that.plan)
                && status.equals(that.status)
                && expiresAt.equals(that.expiresAt)
                && numberStatus.equals(that.numberStatus)
                && lifecycle.equals(that.lifecycle)
                && phoneNumberSid.equals(that.phoneNumberSid)
                && phoneNumberProvider.equals(that.phoneNumberProvider);
    }

    /**
     * Hashes a subset of the fields that equals compares, so equal objects still get equal hashes.
     * Objects.hash also accepts null values.
     */
    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(phoneNumber, plan, status,
                                      expiresAt, lifecycle);
    }
}
