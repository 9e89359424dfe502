package app.store;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the app store's product catalogue. Its callbacks run on the main thread: once
 * connected it asks for products, and the products received are kept here.
 */
public class StoreClient {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean connected;
    public final ArrayList<Object> products = new ArrayList<>();
    /** Run after the products arrive, if set. */
    public Runnable onProducts;

    /** Runs task on the client's thread. */
    public static void post(StoreClient client, Runnable task) {
        client.handler.post(task);
    }

    /** The connection is up. */
    public void onConnected() {
        connected = true;
    }

    /** Keeps the products received. */
    public void setProducts(List<?> received) {
        products.clear();
        if (received != null) {
            products.addAll(received);
        }
        if (onProducts != null) {
            onProducts.run();
        }
    }
}
