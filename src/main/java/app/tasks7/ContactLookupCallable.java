/*
 * Holds a contact, an optional lookup key and the pieces needed to show progress and report back.
 * When called, it returns whatever ContactLookup.loadContactByNumber gives for that contact and
 * key.
 */
package app.tasks7;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.CallbackDispatcher;
import app.callbacks.LoadingLogoDialog;
import app.dispatch9.TaskRunnable;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.views.TrackableActivity;

import java.util.concurrent.Callable;

public final class ContactLookupCallable implements Callable<Object> {
    public final Contact contact;
    public final TrackableActivity activity;
    /** Hears the lookup's result, through completer. */
    public final EventListener2 callback;
    public final String lookupKey;
    public final String loadingMessage;
    /**
     * dialogShower and completer each wrap this instance with a fixed code. As field initializers
     * they are built before the constructor body runs, so at that moment activity, callback,
     * contact and the dialog fields are still unset.
     */
    public final TaskRunnable dialogShower = new TaskRunnable(this, 29);
    public final CallbackDispatcher completer = new CallbackDispatcher(this, 20);
    @NonNull
    public final LoadingLogoDialog progressDialog;

    public ContactLookupCallable(@NonNull TrackableActivity activity, @NonNull EventListener2 callback
            , @NonNull Contact contact, @Nullable String lookupKey) {
        super();
        this.progressDialog = new LoadingLogoDialog(activity);
        // activity holds the given activity argument, which the dialog and message also use.
        this.activity = activity;
        this.callback = callback;
        this.loadingMessage = activity.getString(R.string.async_task_loading_data);
        this.contact = contact;
        this.lookupKey = lookupKey;
    }

    @Override
    public final Object call() {
        // Does only the lookup and touches none of the dialog or callback fields.
        return ContactLookup.loadContactByNumber(contact, lookupKey);
    }
}
