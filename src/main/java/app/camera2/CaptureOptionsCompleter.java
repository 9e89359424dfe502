/*
 * Resolver passed to CallbackToFutureAdapter that, when attached, schedules a CompleteTask on the
 * owner's executor with the same completer. The future's debug label is "addCaptureRequestOptions"
 * for kind 0 and "clearCaptureRequestOptions" for any other kind. The owner does the real work
 * later, on its executor thread.
 */
package app.camera2;

import app.callbacks5.ContactFilter;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

public final class CaptureOptionsCompleter implements Resolver {
    public final int kind;
    public final ContactFilter owner;

    public CaptureOptionsCompleter(ContactFilter contactFilter, int kind) {
        this.kind = kind;
        this.owner = contactFilter;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (this.kind) {
            case 0: {
                ContactFilter contactFilter = this.owner;
                ((java.util.concurrent.Executor) contactFilter.executor).execute(new CompleteTask(contactFilter, completer, 0));
                return "addCaptureRequestOptions";
            }
            default: {
                ContactFilter contactFilter = this.owner;
                ((java.util.concurrent.Executor) contactFilter.executor).execute(new CompleteTask(contactFilter, completer, 1));
                return "clearCaptureRequestOptions";
            }
        }
    }
}
