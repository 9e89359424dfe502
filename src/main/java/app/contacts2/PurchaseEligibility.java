/*
 * Parses an eligibility response JSON into an immutable record. The record holds a result code,
 * the raw result text, a proceed flag, deny and reason strings, suggested actions, optional nested
 * points, upgrade, purchase and ads details, and a balance value. parse reads each field through
 * opt accessors with fallbacks, so missing entries become empty strings, false, -1 or null. The
 * constructor puts the action list behind an unmodifiable view, and equals, hashCode and toString
 * cover all eleven fields.
 */
package app.contacts2;

import app.callbacks.MiscUtils;
import app.rates.RatesParser;
import util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseEligibility extends MiscUtils {
    public final ActionResult status;
    public final String resultText;
    public final boolean canProceed;
    public final String denyReason;
    public final String reason;
    /**
     * Wrapped as unmodifiable in the constructor, so callers cannot add or remove actions through
     * this field.
     */
    public final List suggestedActions;
    public final PriceRange pointsInfo;
    public final AmountValue upgradeInfo;
    public final ContactAmount purchaseInfo;
    public final IndexValue adsInfo;
    /**
     * Filled from RatesParser.parseRequiredPoints applied to the whole response object rather than
     * from points_info.
     */
    public final Double currentBalance;

    public PurchaseEligibility(ActionResult status, String resultText, boolean canProceed, String denyReason, String reason, List suggestedActions, PriceRange pointsInfo, AmountValue upgradeInfo, ContactAmount purchaseInfo, IndexValue adsInfo, Double currentBalance) {
        super(0);
        // Sized to the input; suggestedActions must not be null, since size() is called on it.
        // Each pass hands the iterator and the new list to ExceptionFormatter.addNext.
        ArrayList list = new ArrayList(suggestedActions.size());
        Iterator it = suggestedActions.iterator();
        while (it.hasNext()) {
            ExceptionFormatter.addNext(it, list);
        }
        List unmodifiableList = Collections.unmodifiableList(list);
        this.status = status;
        this.resultText = resultText;
        this.canProceed = canProceed;
        this.denyReason = denyReason;
        this.reason = reason;
        this.suggestedActions = unmodifiableList;
        this.pointsInfo = pointsInfo;
        this.upgradeInfo = upgradeInfo;
        this.purchaseInfo = purchaseInfo;
        this.adsInfo = adsInfo;
        this.currentBalance = currentBalance;
    }

    public static PurchaseEligibility parse(JSONObject json) {
        if (json == null) {
            // A null object yields null rather than an empty record, so callers must check the
            // result.
            return null;
        }
        String resultText = json.optString("result", "");
        // Matching uses the trimmed, lower-cased text, but resultText stores the untrimmed
        // original.
        String trimmed = resultText.trim();
        // Locale.US keeps lower-casing independent of the device locale, whose rules, such as the
        // Turkish dotless i, could otherwise break matching.
        Locale locale = Locale.US;
        // Any value not listed below, including an empty or missing result, stays UNKNOWN.
        ActionResult actionResult = ActionResult.UNKNOWN;
        switch (trimmed.toLowerCase(locale)) {
            case "success":
                actionResult = ActionResult.SUCCESS;
                break;
            case "insufficient_balance":
                actionResult = ActionResult.INSUFFICIENT_BALANCE;
                break;
            case "failed":
                actionResult = ActionResult.FAILED;
                break;
            case "invalid_destination":
                actionResult = ActionResult.INVALID_DESTINATION;
                break;
            case "failed_require_verification_email":
                actionResult = ActionResult.FAILED_REQUIRE_VERIFICATION_EMAIL;
                break;
            case "unsupported_region":
                actionResult = ActionResult.UNSUPPORTED_REGION;
                break;
            case "invalid_jwt_token":
                actionResult = ActionResult.INVALID_JWT_TOKEN;
                break;
            case "failed_limit_contact":
                actionResult = ActionResult.FAILED_LIMIT_CONTACT;
                break;
            case "failed_negative_credits":
                actionResult = ActionResult.FAILED_NEGATIVE_CREDITS;
                break;
            case "failed_require_verification_sms":
                actionResult = ActionResult.FAILED_REQUIRE_VERIFICATION_SMS;
                break;
        }
        boolean canProceed = json.optBoolean("can_proceed", false);
        String denyReason = json.optString("deny_reason", "");
        String reason = json.optString("reason", "");
        // A missing or non-array suggested_actions gives an empty list; each element is read as a
        // string with an empty fallback.
        JSONArray actionsArray = json.optJSONArray("suggested_actions");
        ArrayList actions = new ArrayList();
        if (actionsArray != null) {
            int index = 0;
            while (index < actionsArray.length()) {
                actions.add(actionsArray.optString(index, ""));
                index++;
            }
        }
        PriceRange priceRange = null;
        JSONObject pointsJson = json.optJSONObject("points_info");
        if (pointsJson != null) {
            // Only current_balance becomes null when it is absent or not finite; required_points
            // and points_shortfall fall back to -1. For {"required_points": 50} this gives a
            // balance of null, 50.0 required and a shortfall of -1.0.
            double currentBalance = pointsJson.optDouble("current_balance", Double.NaN);
            double requiredPoints = pointsJson.optDouble("required_points", -1.0d);
            double pointsShortfall = pointsJson.optDouble("points_shortfall", -1.0d);
            priceRange = new PriceRange(Double.isFinite(currentBalance) ? Double.valueOf(currentBalance) : null, Double.isFinite(requiredPoints) ? requiredPoints : -1.0d, Double.isFinite(pointsShortfall) ? pointsShortfall : -1.0d);
        }
        JSONObject upgradeJson = json.optJSONObject("upgrade_info");
        AmountValue amountValue = null;
        if (upgradeJson != null) {
            String upgradePlan = upgradeJson.optString("suggested_plan", "");
            double upgradePrice = upgradeJson.optDouble("price", -1.0d);
            // Non-finite prices are folded into the same -1 used for a missing price.
            if (!Double.isFinite(upgradePrice)) {
                upgradePrice = -1.0d;
            }
            amountValue = new AmountValue(upgradePlan, upgradePrice);
        }
        JSONObject purchaseJson = json.optJSONObject("purchase_info");
        ContactAmount contactAmount = null;
        if (purchaseJson != null) {
            String purchasePlan = purchaseJson.optString("suggested_plan", "");
            double purchasePrice = purchaseJson.optDouble("price", -1.0d);
            if (!Double.isFinite(purchasePrice)) {
                purchasePrice = -1.0d;
            }
            // points_included defaults to -1 when missing, and the plan name defaults to an empty
            // string.
            contactAmount = new ContactAmount(purchasePlan, purchasePrice, purchaseJson.optInt("points_included", -1));
        }
        JSONObject adsJson = json.optJSONObject("ads_info");
        IndexValue indexValue = null;
        if (adsJson != null) {
            // An ads_info object without ads_needed still produces an IndexValue, holding -1.
            indexValue = new IndexValue(adsJson.optInt("ads_needed", -1));
        }
        // Nested sections that are absent from the response stay null here.
        return new PurchaseEligibility(actionResult, resultText, canProceed, denyReason, reason, actions, priceRange, amountValue, contactAmount, indexValue, RatesParser.parseRequiredPoints(json));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PurchaseEligibility) {
            PurchaseEligibility purchaseEligibility = (PurchaseEligibility) obj;
            // All eleven fields take part, matching hashCode, so equal records always hash alike.
            if (this.canProceed == purchaseEligibility.canProceed && Objects.equals(this.status, purchaseEligibility.status) && Objects.equals(this.resultText, purchaseEligibility.resultText) && Objects.equals(this.denyReason, purchaseEligibility.denyReason) && Objects.equals(this.reason, purchaseEligibility.reason) && Objects.equals(this.suggestedActions, purchaseEligibility.suggestedActions) && Objects.equals(this.pointsInfo, purchaseEligibility.pointsInfo) && Objects.equals(this.upgradeInfo, purchaseEligibility.upgradeInfo) && Objects.equals(this.purchaseInfo, purchaseEligibility.purchaseInfo) && Objects.equals(this.adsInfo, purchaseEligibility.adsInfo) && Objects.equals(this.currentBalance, purchaseEligibility.currentBalance)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order. Each step multiplies the running hash by 31
        // before adding the next field's hash, and the three strings and the list are mixed in
        // through helper calls.
        int hash = Boolean.hashCode(this.canProceed) * 31;
        return Objects.hashCode(this.currentBalance) + ((Objects.hashCode(this.adsInfo) + ((Objects.hashCode(this.purchaseInfo) + ((Objects.hashCode(this.upgradeInfo) + ((Objects.hashCode(this.pointsInfo) + ExceptionFormatter.mixListHash(Strings.mixHash(Strings.mixHash(Strings.mixHash((Objects.hashCode(this.status) + hash) * 31, 31, this.resultText), 31, this.denyReason), 31, this.reason), 31, this.suggestedActions)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Object[] values = {this.status, this.resultText, Boolean.valueOf(this.canProceed), this.denyReason, this.reason, this.suggestedActions, this.pointsInfo, this.upgradeInfo, this.purchaseInfo, this.adsInfo, this.currentBalance};
        // Keys a to k map by index onto the eleven values above, so adding a field means extending
        // both.
        String[] keys = "a;b;c;d;e;f;g;h;i;j;k".length() == 0 ? new String[0] : "a;b;c;d;e;f;g;h;i;j;k".split(";");
        Class<PurchaseEligibility> cls = PurchaseEligibility.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
