package adsupport;

/** Told how an ad request ended. */
public interface AdResultCallback {
    void onAdResult(Object result);
}
