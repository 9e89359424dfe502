package modelasset;

import android.content.Context;

import com.pelrenor.app.db.AppContextHolder;

import java.io.File;

/** Where downloaded model files are kept. */
public final class ActivityRunnable2 {
    private ActivityRunnable2() {
    }

    /** The model folder under the app's files folder, created when missing; null without a context. */
    public static File cacheDirectory() {
        Context context = AppContextHolder.instance.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "facebook_ml/");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }
}
