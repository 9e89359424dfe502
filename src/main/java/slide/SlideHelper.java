package slide;

import android.view.View;

/** Slides a view; offset is how far the slide has gone. */
public class SlideHelper {
    public final View view;
    public float offset;

    public SlideHelper(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
