// Stand-in for zxing-android-embedded's BarcodeResult: the decoded result and the preview frame it came from.
package barcode;

import decoding.ScanResult;

public class ScanPayload {
    public final ScanResult result;
    public final PreviewFrame preview;

    public ScanPayload(ScanResult result, PreviewFrame preview) {
        this.result = result;
        this.preview = preview;
    }
}
