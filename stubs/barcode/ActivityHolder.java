// Stand-in for zxing-android-embedded's CaptureManager: the capture screen, whether a result image is wanted, and closing it.
package barcode;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ActivityHolder {
    public final CaptureActivity activity;
    public final boolean hasPreview;

    public ActivityHolder(CaptureActivity activity, boolean hasPreview) {
        this.activity = activity;
        this.hasPreview = hasPreview;
    }

    /** Closes the capture screen. */
    public void finish() {
        activity.finish();
    }
}
