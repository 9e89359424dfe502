package app.ads;

/**
 * Told how an ad load ended.
 */
public interface AdLoadCallback {
    void onAdLoaded();

    void onAdFailedToLoad(String error);
}
