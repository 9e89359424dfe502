package esim;

import java.util.ArrayList;

/**
 * Hears the answer of an eSIM list load: the subscriptions (products.DataSub), or an error code
 * and its cause.
 */
public interface EsimCallback {
    void onSuccess(ArrayList items);

    void onError(String error, Exception exception);
}
