/*
 * Uncaught-exception handler that reports SDK crashes and then passes control on. Only a throwable
 * whose top stack frame's class name contains "com.tapr" becomes a "crash" AppEvent carrying the
 * full stack trace. That event is saved through EventSender and sent through the adapter held by
 * the owner's response handler. Every throwable, reported or not, then goes to the handler that
 * was installed before, if any.
 */
package app.ads;

import android.app.Application;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.cache2.TaskDispatcher;
import app.config.ServerResponseHandler;
import app.contacts.sync.CallbackAdapter;
import app.core.EventSender;
import app.core.Logger2;
import app.events.AppEvent;
import app.events.Event;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final AppTracker owner;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReportingHandler(final AppTracker appTracker, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.owner = appTracker;
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable th) {
        final ServerResponseHandler serverResponseHandler = this.owner.responseHandler;
        // A missing or empty stack trace skips reporting, since there is no frame 0 to inspect.
        if (th.getStackTrace() != null && th.getStackTrace().length > 0) {
            if (th.getStackTrace()[0].getClassName().contains("com.tapr")) {
                Logger2.debug("Handling crash " + th.getMessage());
                final Application application = this.owner.application;
                final StringWriter stringWriter = new StringWriter();
                th.printStackTrace(new PrintWriter(stringWriter));
                final String stackTrace = stringWriter.toString();
                Event event = new AppEvent("crash", AppTracker.instance.apiKey, application);
                if (stackTrace != null && stackTrace.length() > 0) {
                    event.details = stackTrace;
                }
                ((CallbackAdapter) ((TaskDispatcher) serverResponseHandler.bizTrackerUrl).adapter).getClass();
                // The event is cached only when its kind is 0; any other kind is logged but still
                // sent by track below.
                if (event.kind == 0) {
                    EventSender.save("crash", event);
                } else {
                    Logger2.warn("Trying to cache a non crash event");
                }
                ((CallbackAdapter) ((TaskDispatcher) serverResponseHandler.bizTrackerUrl).adapter).track(event);
            }
        }
        // Chaining lets the earlier handler run for every crash; with none installed, handling
        // ends here.
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
