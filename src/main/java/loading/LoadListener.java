package loading;

import com.google.android.gms.ads.AdError;

/** Starts an ad load once the ad network is ready, or reports why it could not start. */
public interface LoadListener {

    void loadAd();

    void onFailure(AdError error);
}
