package app.support2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Merged lambdas chosen by kind. Kind 10 is the default bitmap decoder of the image-decoder
 * factory (AppCallbackAdapter()): it decodes image bytes with BitmapFactory.
 */
public final class DefaultBitmapDecoder {
    public final int kind;

    public DefaultBitmapDecoder(int kind) {
        this.kind = kind;
    }

    /** The first length bytes of data as a Bitmap, or null when they are no decodable image. */
    public Bitmap decode(byte[] data, int length) {
        return BitmapFactory.decodeByteArray(data, 0, length);
    }
}
