package scanner;

import android.util.Size;

import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * A code scanner's camera: its preview target, the analysis frame size, the camera provider and
 * the camera bound to the lifecycle. Frames from the analysis go to frameListener.
 */
public class ScannerController {
    /** Where the preview is drawn; it supplies the surfaces for the frames. */
    public interface PreviewTarget {
        Object getSurfaceProvider();
    }

    public final PreviewTarget previewView;
    public final Size targetSize;
    public final Future<?> providerFuture;
    public final LifecycleOwner lifecycleOwner;
    public Object boundCamera;
    public Consumer<Object> frameListener;

    public ScannerController(PreviewTarget previewView, Size targetSize, Future<?> providerFuture,
            LifecycleOwner lifecycleOwner) {
        this.previewView = previewView;
        this.targetSize = targetSize;
        this.providerFuture = providerFuture;
        this.lifecycleOwner = lifecycleOwner;
    }
}
