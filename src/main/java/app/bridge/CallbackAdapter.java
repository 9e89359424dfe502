package app.bridge;

import app.ads2.DoneCallback;
import app.navigation.IntentCallback;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's callback adapters, one case per kind (each kind is added with the caller that builds it):
 * 27 the consent form could not be loaded: the waiting caller (a DoneCallback) goes on without it.
 */
public class CallbackAdapter implements UserMessagingPlatform.OnConsentFormLoadFailureListener, IntentCallback {
    public Object target;
    public int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        if (kind == 27 && target != null) {
            ((DoneCallback) target).onDone();
        }
    }

    /** Kind 12: a routed screen starts from the welcome campaign screen held as target. */
    @Override
    public void openIntent(android.content.Intent intent) {
        if (kind == 12 && target != null) {
            ((android.app.Activity) target).startActivity(intent);
        }
    }
}
