/*
 * Immutable product entry (id, price, currency unit and duration in days), plus a parser that
 * turns a catalog JSON object into a validated, unmodifiable list of them. parseProducts rejects
 * the whole catalog with a JSONException when the result is not "success" or when any product
 * fails a check, so callers get either every product or none. equals, hashCode and toString cover
 * all four fields.
 */
package app.veltera;

import app.callbacks.ArrayCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coachmark.OnboardingUtils;

import app.text.Strings;

public final class VelteRaProduct extends ArrayCounter {
    public final String productId;
    public final double price;
    public final String currencyUnit;
    public final int durationDays;

    public VelteRaProduct(String str, double d, String str2, int i) {
        super(0);
        this.productId = str;
        this.price = d;
        this.currencyUnit = str2;
        this.durationDays = i;
    }

    /**
     * Throws JSONException on a null object, a result other than "success", a missing products
     * array, or a missing or mistyped field, as well as on the explicit checks below.
     */
    public static List<VelteRaProduct> parseProducts(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null || !"success".equals(jSONObject.optString("result"))) {
            throw new JSONException("Keep-number catalog did not succeed");
        }
        JSONArray jSONArray = jSONObject.getJSONArray("products");
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            String string = jSONObject2.getString("id");
            double d = jSONObject2.getDouble("price");
            String string2 = jSONObject2.getString("currency_unit");
            double d2 = jSONObject2.getDouble("duration_days");
            // Each product needs a non-blank id, a finite non-negative price, a currency unit
            // equal to "Points" ignoring case, and a whole-number duration from 1 up to
            // Integer.MAX_VALUE, so the int cast below keeps the value. For example, a duration of
            // 30.0 passes, while 0, 30.5 or NaN fail.
            if (string.trim().isEmpty() || !Double.isFinite(d) || d < 0.0d || !"Points".equalsIgnoreCase(string2) || !Double.isFinite(d2) || d2 < 1.0d || d2 > 2.147483647E9d || d2 != Math.floor(d2)) {
                throw new JSONException("Invalid keep-number product");
            }
            arrayList.add(new VelteRaProduct(string, d, string2, (int) d2));
        }
        ArrayList copy = new ArrayList<>(arrayList.size());
        int size = arrayList.size();
        Object item;
        // The loop advances through OnboardingUtils.addAndStep, which receives each fetched item
        // and the copy; the copy is then returned wrapped as unmodifiable.
        for (int i = 0; i < size; i = OnboardingUtils.addAndStep(i, 1, item, item, copy)) {
            item = arrayList.get(i);
        }
        return Collections.unmodifiableList(copy);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof VelteRaProduct) {
            VelteRaProduct other = (VelteRaProduct) o;
            // Prices compare with ==; parsing already rejects NaN, which would never equal itself.
            if (durationDays == other.durationDays && price == other.price && Objects.equals(productId, other.productId)
                    && Objects.equals(currencyUnit, other.currencyUnit)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = durationDays * 31;
        // durationDays*31 is added to the price hash and multiplied by 31, productId is folded in
        // through Strings.addHash, and the currencyUnit hash is added last.
        int hash = Strings.addHash((Double.hashCode(price) + i) * 31, 31, productId);
        return Objects.hashCode(currencyUnit) + hash;
    }

    @Override
    public final String toString() {
        Double boxedPrice = price;
        Integer days = durationDays;
        Object[] values = new Object[4];
        int i = 0;
        values[0] = productId;
        values[1] = boxedPrice;
        values[2] = currencyUnit;
        values[3] = days;
        String[] names;
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d".split(";");
        }
        Class<VelteRaProduct> type = VelteRaProduct.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(type, builder, "[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

}
