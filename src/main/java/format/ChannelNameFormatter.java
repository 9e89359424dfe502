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
     * The channel's name and icon as (string id, drawable id): the app's string named after the
     * channel key and its drawable named "ic_channel_" plus the key. null when the app has either
     * not, or no context is at hand.
     */
    public static app.ui.widgets.IntPair iconInfo(String key) {
        com.pelrenor.app.db.AppContextHolder holder = com.pelrenor.app.db.AppContextHolder.instance;
        Context context = holder == null ? null : holder.getAppContext();
        if (context == null || key == null || key.trim().isEmpty()) {
            return null;
        }
        String name = key.trim().toLowerCase(Locale.US).replace(' ', '_').replace('-', '_');
        int nameId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        int id = context.getResources().getIdentifier("ic_channel_" + name, "drawable", context.getPackageName());
        return id == 0 || nameId == 0 ? null : new app.ui.widgets.IntPair(nameId, id);
    }
}
