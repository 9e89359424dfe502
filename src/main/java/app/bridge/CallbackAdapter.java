package app.bridge;

import app.ads2.DoneCallback;
import app.navigation.IntentCallback;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's callback adapters, one case per kind (each kind is added with the caller that builds it):
 * 7 a contact filter has results: the list adapter held as target shows them;
 * 27 the consent form could not be loaded: the waiting caller (a DoneCallback) goes on without it.
 */
public class CallbackAdapter implements UserMessagingPlatform.OnConsentFormLoadFailureListener, IntentCallback,
        app.callbacks4.ChatCallback {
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

    /** A list finished loading (possibly empty): a target that consumes lists gets it. */
    @SuppressWarnings("unchecked")
    public void onItemsLoaded(java.util.ArrayList items) {
        if (target instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<java.util.ArrayList>) target).accept(items);
        }
    }

    /** Kind 12: a routed screen starts from the welcome campaign screen held as target. */
    @Override
    public void openIntent(android.content.Intent intent) {
        if (kind == 12 && target != null) {
            ((android.app.Activity) target).startActivity(intent);
        }
    }

    /** Kind 7: the filtered contacts replace the list adapter's items. */
    @Override
    @SuppressWarnings("unchecked")
    public void onFilterResults(CharSequence constraint, java.util.ArrayList results) {
        if (kind == 7 && target instanceof androidx.recyclerview.widget.ListAdapter) {
            ((androidx.recyclerview.widget.ListAdapter) target).submitList(results);
        }
    }
}
