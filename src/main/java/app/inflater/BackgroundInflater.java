package app.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A plain layout inflater for a background thread: framework tags are resolved against the
 * android.widget, android.webkit and android.app packages before the default android.view lookup.
 */
public final class BackgroundInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public BackgroundInflater(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new BackgroundInflater(newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
                // Tried with the next prefix, then with the default lookup.
            }
        }
        return super.onCreateView(name, attrs);
    }
}
