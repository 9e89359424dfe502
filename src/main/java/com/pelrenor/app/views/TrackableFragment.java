/*
 * Base fragment that logs a view event for its screen on each resume and drops its view binding
 * when the view is destroyed. The logged name is the screen's own name, or getScreenId's fallback
 * when that is null or empty.
 */
package com.pelrenor.app.views;

import androidx.fragment.app.Fragment;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.HasScreen;

public class TrackableFragment<T extends androidx.viewbinding.ViewBinding> extends Fragment implements HasScreen {

    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        AnalyticsComponent screen = this.getScreen();
        int verticalCount = 1;
        String name = screen.name;
        String screenName = name == null || name.isEmpty() ? this.getScreenId() : name;
        logger.logEventChunked(screen, AnalyticsEvent.view, screenName, verticalCount);
    }

    @Override
    public String getScreenId() {
        Class clazz = this.getClass();
        String className = clazz.getSimpleName();
        return className.concat("View");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses must not use binding after this point, since it is null until a new view sets
        // it.
        this.binding = null;
    }

    protected T binding;

}
