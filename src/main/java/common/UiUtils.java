package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import app.callbacks.AnalyticsLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Bitmap helpers of the profile picture screens. Pictures live in the app's private "images" directory. */
public final class UiUtils {
    private static final String IMAGES_DIR = "images";

    private UiUtils() {
    }

    /** The picture saved under fileName in the images directory; null when missing or unreadable. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = new File(context.getDir(IMAGES_DIR, Context.MODE_PRIVATE), fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Decodes the content at uri; null when it cannot be opened or decoded. */
    public static Bitmap decodeUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
            return null;
        }
    }

    /** Writes bitmap as JPEG (quality 90) to fileName in the private directory dir, replacing any older file. */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName, String dir) {
        if (bitmap == null) {
            return;
        }
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /**
     * bitmap scaled down to fit the view, keeping its aspect ratio; unchanged when the view is not
     * laid out yet or the bitmap already fits.
     */
    public static Bitmap scaleToView(Bitmap bitmap, ImageView view) {
        if (bitmap == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0 || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
