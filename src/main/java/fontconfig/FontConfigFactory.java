package fontconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import emoji.FontMetadataLoader;

import java.util.List;

/** Builds the emoji font configuration from the system font provider, if the device has one. */
public final class FontConfigFactory {
    private FontConfigFactory() {
    }

    /** The configuration; b is its metadata loader. */
    public static final class Config {
        public final Object b;

        public Config(Object loader) {
            this.b = loader;
        }
    }

    /** Null when no system app provides emoji fonts. */
    public static Config create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            if (info.providerInfo != null && info.providerInfo.applicationInfo != null
                    && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new Config(new FontMetadataLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
