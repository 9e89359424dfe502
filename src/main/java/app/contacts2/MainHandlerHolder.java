package app.contacts2;

import android.os.Handler;
import android.os.Looper;

/** Owns a handler on the main thread, for work that must run on the UI thread. */
public class MainHandlerHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
