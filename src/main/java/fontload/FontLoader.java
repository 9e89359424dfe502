package fontload;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import emoji.EmojiMetadata;

/**
 * Loads a downloadable font through the font provider and tells its callback the result. The
 * callback is cleared by cleanUp, so it hears about one load only.
 */
public class FontLoader {
    /** Told the loaded font, or why it could not be loaded. */
    public interface Callback {
        void onLoaded(EmojiMetadata metadata);

        void onFailed(Throwable throwable);
    }

    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public Callback callback;

    public FontLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /** Asks the provider for the font; throws when the provider fails or returns no font. */
    public FontsContractCompat.FontInfo fetchFont() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
