// Stand-in for the Tapjoy offerwall SDK: a placement: content requests fail with "no content", nothing is shown.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() { return name; }
    public TJPlacementListener getListener() { return listener; }
    public boolean isContentReady() { return false; }
    public boolean isContentAvailable() { return false; }

    public void requestContent() {
        if (listener != null) main.post(() -> listener.onRequestFailure(this, new TJError(204, "No content available for placement " + name)));
    }

    public void showContent() {}
}
