/*
 * Runnable that hands its completer to the owner's updateOptions on the executor thread. Kind 0
 * and every other kind make the same call.
 */
package app.camera2;

import app.callbacks5.ContactFilter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public final class CompleteTask implements Runnable {
    public final Completer completer;
    public final int kind;
    public final ContactFilter owner;

    public CompleteTask(ContactFilter contactFilter, Completer completer, int kind) {
        this.kind = kind;
        this.owner = contactFilter;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.updateOptions(this.completer);
                return;
            default:
                this.owner.updateOptions(this.completer);
                return;
        }
    }
}
