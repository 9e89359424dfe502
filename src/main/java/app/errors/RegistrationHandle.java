/*
 * Disposable handle that undoes one of two registrations, chosen by kind: a runnable posted to a
 * HandlerDispatcher's handler, or a listener on a FileWatcher kept by key in the shared WATCHERS
 * map. subject and callback are cast to the types the kind needs, so a mismatched pair fails with
 * ClassCastException when dispose runs.
 */
package app.errors;

import app.coroutines.CounterBinding;
import app.coroutines.ContactDetailAction;

import app.actions.AnalyticsAction;
import app.files.FileWatcher;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class RegistrationHandle implements ContactDetailAction {
    public final int kind;
    public final Object subject;
    public final Object callback;

    public RegistrationHandle(int kind, Object subject, Object callback) {
        this.kind = kind;
        this.subject = subject;
        this.callback = callback;
    }

    // Kind 0 removes a pending handler callback; any other kind unregisters a watcher listener.
    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                {
                    HandlerDispatcher dispatcher = (HandlerDispatcher) subject;
                    CounterBinding runnable = (CounterBinding) callback;
                    dispatcher.handler.removeCallbacks(runnable);
                    return;
                }
            default:
                {
                    String key = (String) subject;
                    AnalyticsAction listener = (AnalyticsAction) callback;
                    // Holding FileWatcher.LOCK makes the lookup, the listener removal and the map
                    // removal one step for other code that uses the same lock.
                    synchronized (FileWatcher.LOCK) {
                        LinkedHashMap watchers = FileWatcher.WATCHERS;
                        FileWatcher watcher = (FileWatcher) watchers.get(key);
                        if (watcher != null) {
                            watcher.listeners.remove(listener);
                            // Removing the last listener drops the map entry and stops the
                            // watcher; an unknown key does nothing.
                            if (watcher.listeners.isEmpty()) {
                                watchers.remove(key);
                                watcher.stopWatching();
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    return;
                }
        }
    }
}
