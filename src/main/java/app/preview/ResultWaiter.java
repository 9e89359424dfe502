package app.preview;

import app.callbacks2.CallbackBase;
import app.completer.FutureCompleter;
import app.dispatch9.CaptureResultRegistry;
import events.CallbackEvent;

/**
 * Waits for the first capture result of a session: it completes the completer and then takes
 * itself off the registry.
 */
public final class ResultWaiter extends CallbackBase {
    public final FutureCompleter completer;
    public final CaptureResultRegistry registry;

    public ResultWaiter(FutureCompleter completer, CaptureResultRegistry registry) {
        this.completer = completer;
        this.registry = registry;
    }

    @Override
    public void handleEvent(CallbackEvent event) {
        completer.set(null);
        registry.removeSessionCaptureCallback(this);
    }
}
