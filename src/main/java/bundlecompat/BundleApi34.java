package bundlecompat;

import android.os.Bundle;

/**
 * The type-checked Bundle read of API 33+.
 */
public final class BundleApi34 {
    private BundleApi34() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }
}
