package format;

import android.content.Context;

import java.util.Locale;

/**
 * Display names of verification channels: the app's string named after the channel key (for
 * example "whatsapp" or "telegram"), or the fallback when the app has none.
 */
public final class ChannelNameFormatter {
    private ChannelNameFormatter() {
    }

    public static String localizedName(Context context, String key, String fallback) {
        if (key == null || key.trim().isEmpty()) {
            return fallback;
        }
        String name = key.trim().toLowerCase(Locale.US).replace(' ', '_').replace('-', '_');
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }
}
