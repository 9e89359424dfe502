package emoji;

import android.content.Context;

/** A request to load the emoji font, with the context it is loaded for. */
public class FontLoadTask {
    public final Context context;

    public FontLoadTask(Context context) {
        this.context = context;
    }
}
