// Stand-in for Firebase Messaging's ImageDownload (firebase-messaging is not served), as named by
// R8: downloads a notification image.
package com.google.firebase.messaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Future;

public class n_2 implements java.io.Closeable {
    public final URL a;
    public volatile Future<?> b_3;
    public Task<Bitmap> c;

    public n_2(URL url) {
        this.a = url;
    }

    /** blockingDownload */
    public Bitmap a() throws IOException {
        try (InputStream stream = a.openConnection().getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + a);
            }
            return bitmap;
        }
    }

    @Override
    public void close() {
        if (b_3 != null) {
            b_3.cancel(true);
        }
    }
}
