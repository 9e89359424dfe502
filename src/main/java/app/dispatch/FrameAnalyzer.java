package app.dispatch;

import android.graphics.Rect;

/** Analyses camera frames; cropRect, when set, is the part of each frame that matters. */
public abstract class FrameAnalyzer {
    public Rect cropRect;
}
