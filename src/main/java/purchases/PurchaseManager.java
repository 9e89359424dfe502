package purchases;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/** Runs store purchases: keeps the user's subscriptions and publishes the flow's state. */
public class PurchaseManager {
    private static final String TAG = "PurchaseManager";

    public final MutableLiveData<PurchaseState> purchaseState = new MutableLiveData<>(new PurchaseState(PurchaseState.IDLE));
    public final List<Object> subscriptions = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Keeps the subscriptions the store reported. */
    public static void handleSubscriptions(PurchaseManager manager, ArrayList<Object> purchases) {
        synchronized (manager.subscriptions) {
            manager.subscriptions.clear();
            if (purchases != null) {
                manager.subscriptions.addAll(purchases);
            }
        }
        log("subscriptions loaded: " + manager.subscriptions.size());
    }

    public void logEvent(String event) {
        events.add(event);
        log("event " + event);
    }
}
