package app.dispatch;

import android.media.ImageReader;

/**
 * An image reader shared with the images it handed out: once closed, the reader itself closes
 * when no image is open any more.
 */
public final class ImageReaderProxy {
    /** Holds the platform reader. */
    public static final class ReaderHolder {
        public final Object reader;

        public ReaderHolder(ImageReader reader) {
            this.reader = reader;
        }
    }

    public final Object lock = new Object();
    public final ReaderHolder readerHolder;
    public boolean closed;
    public int openImageCount;

    public ImageReaderProxy(ImageReader reader) {
        this.readerHolder = new ReaderHolder(reader);
    }

    public void closeReader() {
        synchronized (readerHolder) {
            ((ImageReader) readerHolder.reader).close();
        }
    }
}
