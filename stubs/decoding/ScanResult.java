// Stand-in for the decoded result zxing-android-embedded hands to its capture screen (zxing's Result fields as R8 left them).
package decoding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

public class ScanResult {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;
    public final Map<ResultMetadataType, Object> metadata;

    public ScanResult(String text, byte[] rawBytes, BarcodeFormat format, Map<ResultMetadataType, Object> metadata) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.format = format;
        this.metadata = metadata;
    }
}
