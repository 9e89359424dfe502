// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): without the billing service no purchases are found or logged.
package app.billing;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class BillingHelper {
    public static final BillingHelper instance = new BillingHelper();

    public static ArrayList<String> getPurchasesInapp(Context context, Object billingService) {
        return new ArrayList<>();
    }

    public Class<?> loadClass(Context context, String className) {
        return null;
    }

    public Method getMethod(Class<?> owner, String name) {
        return null;
    }

    public ArrayList<String> getPurchaseHistory(Context context, Object billingService) {
        return new ArrayList<>();
    }

    public ArrayList<String> getPurchases(Context context, Object billingService, String type) {
        return new ArrayList<>();
    }

    public ArrayList<String> filterPurchases(ArrayList<String> purchases) {
        return purchases == null ? new ArrayList<>() : purchases;
    }
}
