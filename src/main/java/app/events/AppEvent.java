package app.events;

import android.content.Context;

/** An event raised by the app itself; a "crash" event is kind 0, every other name kind 1. */
public class AppEvent extends Event {
    public final String packageName;

    public AppEvent(String name, String apiKey, Context context) {
        super("crash".equals(name) ? 0 : 1, name, apiKey);
        this.packageName = context != null ? context.getPackageName() : null;
    }
}
