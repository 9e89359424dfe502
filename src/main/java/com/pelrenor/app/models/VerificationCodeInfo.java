/*
 * Builds verification details from a JSON object: three code strings and a list of registered
 * websites. The list is set on both paths, so it is never null after parse. A null input gives an
 * object holding only the empty list.
 */
package com.pelrenor.app.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VerificationCodeInfo {
    public String planCode;
    public String paymentMethodCode;
    public String incomingBillCode;
    public ArrayList registeredWebsites;

    public static VerificationCodeInfo parse(JSONObject verificationRoot) {
        VerificationCodeInfo verificationCodeInfo = new VerificationCodeInfo();
        if (verificationRoot == null) {
            verificationCodeInfo.registeredWebsites = new ArrayList();
            return verificationCodeInfo;
        }

        // optString gives an empty string rather than null for a missing key, so these fields are
        // non-null after parsing.
        verificationCodeInfo.planCode = verificationRoot.optString("verify_code_plan");
        verificationCodeInfo.paymentMethodCode = verificationRoot.optString("verify_code_payment_method");
        verificationCodeInfo.incomingBillCode = verificationRoot.optString("verify_code_incoming_bill");
        verificationRoot.optString("recycle_at", "");
        ItemStatus.fromLabel(verificationRoot.optString("number_status", ""));
        verificationCodeInfo.registeredWebsites = new ArrayList();

        // The websites arrive as a JSON array encoded in a string. Blank entries are dropped and
        // the rest are trimmed, e.g. [" a.com ", ""] gives ["a.com"]. If the string is malformed,
        // the exception is swallowed and the list stays empty.
        String websitesRaw = verificationRoot.optString("verify_code_registered_websites");
        if (websitesRaw != null && !websitesRaw.isEmpty()) {
            try {
                JSONArray array = new JSONArray(websitesRaw);
                for (int index = 0; index < array.length(); index++) {
                    String website = array.optString(index);
                    if (website != null && !website.trim().isEmpty()) {
                        verificationCodeInfo.registeredWebsites.add(website.trim());
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return verificationCodeInfo;
    }
}
