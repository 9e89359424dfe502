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

    /** The name shown for a channel: its localized name, or fallback. */
    public static String displayName(Context context, String key, String fallback) {
        return localizedName(context, key, fallback);
    }

    /**
     * The channel's icon as (0, drawable id): the app's drawable named "ic_channel_" plus the
     * channel key. null when the app has no such drawable or no context is at hand.
     */
    public static app.ui.widgets.IntPair iconInfo(String key) {
        com.pelrenor.app.db.AppContextHolder holder = com.pelrenor.app.db.AppContextHolder.instance;
        Context context = holder == null ? null : holder.getAppContext();
        if (context == null || key == null || key.trim().isEmpty()) {
            return null;
        }
        String name = "ic_channel_" + key.trim().toLowerCase(Locale.US).replace(' ', '_').replace('-', '_');
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : new app.ui.widgets.IntPair(0, id);
    }
}
