// Stand-in for the old ExoPlayer 2 library (not served): the seek bar of the player controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {
    private boolean scrubbing;

    public DefaultTimeBar(Context context) { super(context); }
    public DefaultTimeBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isScrubbing() { return scrubbing; }

    public void startScrubbing() { scrubbing = true; setPressed(true); }

    public void stopScrubbing(boolean canceled) {
        if (!scrubbing) return;
        scrubbing = false;
        setPressed(false);
        invalidate();
    }

    /** stopScrubbing under its R8 name (posted by the app's runnable group). */
    public void d(boolean canceled) { stopScrubbing(canceled); }
}
