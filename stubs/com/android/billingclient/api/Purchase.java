// Stand-in for the Google Play Billing client: a purchase read from its JSON (the stand-in client never makes one).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getOrderId() { String id = json.optString("orderId"); return id.isEmpty() ? null : id; }
    public String getPackageName() { return json.optString("packageName"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }
    public int getQuantity() { return json.optInt("quantity", 1); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }
    public String getDeveloperPayload() { return json.optString("developerPayload"); }

    /** 4 in the JSON means pending; any other stored state reads as purchased. */
    public int getPurchaseState() { return json.optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING; }

    public List<String> getProducts() {
        List<String> list = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) list.add(ids.optString(i));
        } else if (json.has("productId")) {
            list.add(json.optString("productId"));
        }
        return list;
    }

    public ArrayList<String> getSkus() { return new ArrayList<>(getProducts()); }

    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null);
        String profile = json.optString("obfuscatedProfileId", null);
        if (account == null && profile == null) return null;
        return new AccountIdentifiers(account, profile);
    }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
