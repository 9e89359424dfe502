package subscriptions;

import java.util.ArrayList;

/** Receives the user's store subscriptions, or why they could not be read. */
public interface SubscriptionsListener {
    void onSubscriptionsLoaded(ArrayList<Object> purchases);

    void onFailure(String message, Exception throwable);
}
