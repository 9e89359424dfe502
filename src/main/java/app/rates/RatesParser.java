package app.rates;

import android.text.TextUtils;

import app.callbacks.AnalyticsLogger;
import app.contacts2.ExceptionFormatter;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerRequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses credit products from a products response, minimum rates from the bundled
 * {@code meldarex_country_pair_min_rates.csv} asset and the required points of a plan.
 */
public final class RatesParser {
    // Lazily created instance returned by getInstance(); guarded by ratesLock.
    public static volatile RatesParser ratesInstance;

    // Keys that may hold a positive per-minute points value.
    public static final String[] minRateKeys = {"points_per_minute", "points_per_min", "rate_per_minute", "rate_points_per_minute"};

    // Nested objects that may hold one of minRateKeys.
    public static final String[] pointsInfoKeys = {"points_info", "rate_info", "call_info"};

    // Guards the lazy creation of ratesInstance.
    public static final Object ratesLock = new Object();

    // Instance slot paired with countryLock.
    public static volatile RatesParser countryInstance;

    // Lock paired with countryInstance.
    public static final Object countryLock = new Object();

    // Instance slot paired with initLock.
    public static volatile RatesParser sharedInstance;

    // Lock paired with sharedInstance.
    public static final Object initLock = new Object();

    /**
     * Builds up to three {@link CreditProduct}s from the products JSON array,
     * skipping exit-promotion entries and ones with no product id.
     */
    public static ArrayList parseProducts(JSONObject jSONObject) {
        // Never returns null; empty when products is missing, empty or unparsable.
        ArrayList products = new ArrayList();
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray("products");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                int localPosition = 0;
                // Stops after three accepted products; skipped entries do not count toward the
                // limit.
                for (int i = 0; i < optJSONArray.length() && localPosition < 3; i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    // A missing is_exit_promo counts as "no"; only exactly "yes" excludes an
                    // entry.
                    if (optJSONObject != null && !optJSONObject.optString("is_exit_promo", "no").equals("yes")) {
                        String id = optJSONObject.optString("id", "");
                        if (!id.isEmpty()) {
                            // Only the id is kept; the second CreditProduct argument is null.
                            products.add(new CreditProduct(id, null));
                            localPosition++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Products gathered before the failure are still returned.
            AnalyticsLogger.getInstance().reportError(new ServerRequestException(ExceptionFormatter.appendMessage(e, new StringBuilder("Failed to parse products JSON: "))));
        }
        return products;
    }

    /**
     * Picks the promo credit-level window, starting at 2 for high-risk countries
     * and 1 otherwise, and returns up to three levels.
     */
    public static ArrayList getPromoProducts() {
        // Example: a high-risk user with five levels gets indexes 2, 3 and 4; fewer when
        // CREDIT_LEVELS is shorter.
        int i = UserInfo.isHighRiskCountry() ? 2 : 1;
        ArrayList arrayList = new ArrayList();
        CreditProduct[] creditProductArr = CreditProduct.CREDIT_LEVELS;
        if (i < creditProductArr.length) {
            arrayList.add(creditProductArr[i]);
        }
        int i2 = i + 1;
        if (i2 < creditProductArr.length) {
            arrayList.add(creditProductArr[i2]);
        }
        int i3 = i + 2;
        if (i3 < creditProductArr.length) {
            arrayList.add(creditProductArr[i3]);
        }
        return arrayList;
    }

    /**
     * Returns the cached instance, lazily creating it under {@code ratesLock} (double-checked).
     */
    public static RatesParser getInstance() {
        // ratesInstance is volatile, so the unlocked check never sees a partly built instance.
        if (ratesInstance == null) {
            synchronized (ratesLock) {
                if (ratesInstance == null) {
                    ratesInstance = new RatesParser();
                }
            }
        }
        return ratesInstance;
    }

    /**
     * Loads the bundled min-rates CSV into a destination -> rate map, keeping only
     * rows that start from US and carry a valid rate.
     */
    public static HashMap loadMinRates(DialPadNew dialPad) throws IOException {
        // Both arguments are "US", so the origin to match is always "US".
        String normalizeCountry = normalizeCountry("US", "US");
        HashMap hashMap = new HashMap();
        // Both streams close when the block exits, also when an IOException is thrown to the
        // caller.
        try (InputStream stream = dialPad.getAssets().open("meldarex_country_pair_min_rates.csv");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream))) {
            // Skips the header row; an empty asset yields an empty map.
            bufferedReader.readLine();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Limit -1 keeps trailing empty fields, so "US,FR,x," still splits into four.
                String[] split = readLine.split(",", -1);
                // Column 0 is the origin, matched after trim and uppercase; a blank origin never
                // matches.
                if (split.length >= 4 && normalizeCountry.equals(normalizeCountry(split[0], ""))) {
                    String normalizeCountry2 = normalizeCountry(split[1], "");
                    if (!TextUtils.isEmpty(normalizeCountry2)) {
                        try {
                            // Negative rates become 0.0; a later row for the same destination
                            // overwrites an earlier one.
                            hashMap.put(normalizeCountry2, Double.valueOf(Math.max(0.0d, Double.parseDouble(split[3].trim()))));
                        } catch (NumberFormatException unused) {
                            // Rows with an unparsable rate are skipped.
                        }
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * Uppercases and trims a code, falling back to {@code fallback}
     * when the value is absent/blank.
     */
    public static String normalizeCountry(String code, String fallback) {
        // Example: " fr " becomes "FR"; null, "" or "  " returns fallback.
        if (code != null) {
            String upperCase = code.trim().toUpperCase(Locale.US);
            if (!upperCase.isEmpty()) {
                return upperCase;
            }
        }
        return fallback;
    }

    /**
     * Extracts the required-points value from a plan JSON, trying the top-level
     * keys, then nested info objects, then the fixed fallback key.
     */
    public static Double parseRequiredPoints(JSONObject jSONObject) {
        // Also returns null when no positive value is found anywhere.
        if (jSONObject == null) {
            return null;
        }
        for (int i = 0; i < minRateKeys.length; i++) {
            double optDouble = jSONObject.optDouble(minRateKeys[i], Double.NaN);
            // NaN marks a missing or non-numeric key; zero and negative values are skipped and the
            // next key is tried.
            if (!Double.isNaN(optDouble) && optDouble > 0.0d) {
                return Double.valueOf(optDouble);
            }
        }
        // Nested objects are searched in pointsInfoKeys order, each through all minRateKeys.
        for (int i = 0; i < pointsInfoKeys.length; i++) {
            JSONObject optJSONObject = jSONObject.optJSONObject(pointsInfoKeys[i]);
            if (optJSONObject != null) {
                for (int j = 0; j < minRateKeys.length; j++) {
                    double optDouble = optJSONObject.optDouble(minRateKeys[j], Double.NaN);
                    if (!Double.isNaN(optDouble) && optDouble > 0.0d) {
                        return Double.valueOf(optDouble);
                    }
                }
            }
        }
        // required_points is the last resort, used only when no per-minute key anywhere is
        // positive.
        JSONObject pointsInfo = jSONObject.optJSONObject("points_info");
        if (pointsInfo != null) {
            double requiredPoints = pointsInfo.optDouble("required_points", Double.NaN);
            if (!Double.isNaN(requiredPoints) && requiredPoints > 0.0d) {
                return Double.valueOf(requiredPoints);
            }
        }
        return null;
    }
}
