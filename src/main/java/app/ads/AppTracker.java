package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.config.ServerResponseHandler;
import app.core.Logger2;

/**
 * The survey (offer) tracker of the app: it keeps the application, the api key and the advertising
 * id, reports crashes of the survey SDK through CrashReportingHandler, and is ready once the
 * advertising id is known (proceed).
 */
public final class AppTracker {
    public static final AppTracker instance = new AppTracker();

    public Application application;
    public Context context;
    public String apiKey;
    public String advertisingId;
    /** The listener waiting for the tracker; none by default. */
    public Object subscriber;
    public ServerResponseHandler responseHandler;
    public boolean ready;

    private AppTracker() {
    }

    /** Starts the tracker: crash reporting first, then the advertising id lookup, which calls proceed. */
    public void configure(Application application, String apiKey, Activity activity) {
        this.application = application;
        this.context = application.getApplicationContext();
        this.apiKey = apiKey;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof CrashReportingHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this, previous));
        }
        new AdvertisingIdTask(application, activity).execute();
    }

    /** The advertising id is set (a real one or the all-zero id): the tracker is ready. */
    public void proceed(boolean haveAdvertisingId) {
        ready = haveAdvertisingId && advertisingId != null;
        Logger2.debug("tracker ready=" + ready);
    }
}
