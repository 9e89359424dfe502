// Stand-in for androidx.camera.view.PreviewView: a view for the camera preview; no camera is attached here.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {
    /** The observer of the current preview stream, if any. */
    public final AtomicReference e = new AtomicReference();

    /** Takes the camera's surface requests; with no camera here, a request is only kept. */
    public static final class SurfaceProvider {
        public Object lastRequest;

        public void Q(Object request) {
            lastRequest = request;
        }
    }

    /** The surface provider of this view. */
    public final SurfaceProvider h = new SurfaceProvider();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How the preview is drawn. */
    public enum ImplementationMode {
        PERFORMANCE,
        COMPATIBLE
    }

    /** The implementation mode. */
    public ImplementationMode a = ImplementationMode.PERFORMANCE;
    /** The current implementation. */
    public i1.i_2 b;
    /** The preview transformation. */
    public app.preview.PreviewTransformState c = new app.preview.PreviewTransformState();
    /** The stream state. */
    public Object d = new Object();

    /** Redraws the preview with the current transformation; nothing is drawn here. */
    public void a() {
        invalidate();
    }
}
