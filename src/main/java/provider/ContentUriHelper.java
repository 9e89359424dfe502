package provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Content URIs for the app's own files, served by its file provider. */
public final class ContentUriHelper {
    private ContentUriHelper() {
    }

    public static Uri uriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
