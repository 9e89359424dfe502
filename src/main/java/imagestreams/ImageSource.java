package imagestreams;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/** An image to decode (a stream or a file): its type, orientation and bitmap. */
public interface ImageSource {
    ImageHeaderParser.ImageType getImageType() throws IOException;

    int getImageOrientation() throws IOException;

    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    /** Stops the underlying buffer from growing once the header has been read. */
    void stopGrowingBuffers();
}
