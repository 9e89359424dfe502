package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.callbacks.AnalyticsLogger;

import java.io.File;
import java.io.IOException;

/**
 * Starts the picture sources of a profile screen: the camera writes to a file in the app cache
 * (kept in photoPath, result under request code 102), the gallery returns a content Uri (request
 * code 42).
 */
public final class ActionHandler {
    public static final int REQUEST_CAMERA = 102;
    public static final int REQUEST_GALLERY = 42;

    public final Activity activity;
    /** Absolute path of the file the last camera capture writes to. */
    public String photoPath;

    public ActionHandler(Activity activity) {
        this.activity = activity;
    }

    public final void takePhoto() {
        try {
            File file = File.createTempFile("profile_photo_", ".jpg", activity.getCacheDir());
            photoPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException | RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /** Request code of a document picked for sending as a file. */
    public static final int REQUEST_DOCUMENT = 43;

    public final void openCamera() {
        takePhoto();
    }

    /**
     * Lets the user pick a file of the given MIME type. A pick of any type comes back under 42, where
     * the screen sorts images from documents; a narrower type comes back under 43 as a document.
     */
    public final void openPicker(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, "*/*".equals(mimeType) ? REQUEST_GALLERY : REQUEST_DOCUMENT);
    }

    public final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
