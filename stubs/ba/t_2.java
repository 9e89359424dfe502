// Stand-in for Glide's package-private Downsampler ImageReader (not reachable from outside Glide),
// as named by R8.
package ba;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface t_2 {
    /** decodeBitmap */
    Bitmap g(BitmapFactory.Options options) throws IOException;

    /** getImageType */
    ImageHeaderParser.ImageType D() throws IOException;

    /** getImageOrientation */
    int y() throws IOException;

    /** stopGrowingBuffers */
    void q();
}
