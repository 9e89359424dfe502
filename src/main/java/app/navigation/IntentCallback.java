package app.navigation;

import android.content.Intent;

/** Receives the intent a router picked, and starts it from the screen that asked. */
public interface IntentCallback {
    void openIntent(Intent intent);
}
