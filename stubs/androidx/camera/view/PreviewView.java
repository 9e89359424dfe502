// Stand-in for androidx.camera.view.PreviewView: a view for the camera preview; no camera is attached here.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {
    /** The observer of the current preview stream, if any. */
    public final AtomicReference e = new AtomicReference();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
