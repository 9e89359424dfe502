package app.barcode;

import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Controls the barcode scanner's camera view.
 */
public final class BarcodeController {
    private BarcodeController() {
    }

    /** Starts the camera preview again after a pause; decoding goes on with the view's callback. */
    public static void resumeScanning(BarcodeView view) {
        if (view != null) {
            view.resume();
        }
    }
}
