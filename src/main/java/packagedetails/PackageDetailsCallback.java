package packagedetails;

import esim.CachedOptionGroup;

/** Receives an eSIM package with its options, or why it could not be had. */
public interface PackageDetailsCallback {
    void onResult(CachedOptionGroup group);

    void onError(String message);
}
