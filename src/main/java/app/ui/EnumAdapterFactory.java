package app.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type adapter factory for enum types that keys each constant by its
 * lowercased {@code toString()} value.
 *
 * <p>Returns {@code null} for non-enum types.
 */
public class EnumAdapterFactory implements com.google.gson.TypeAdapterFactory {
    /**
     * Creates a type adapter for the requested type if it is an enum.
     *
     * <p>Builds a map from each constant's lowercased {@code toString()} form
     * (using {@link Locale#US}) to the constant itself.
     *
     * @param gson  the Gson instance
     * @param type  the type being adapted
     * @return a type adapter for the enum, or {@code null} for non-enum types
     */
    @Override
    public final com.google.gson.TypeAdapter create(com.google.gson.Gson gson, TypeToken type) {
        Class rawType = type.getRawType();
        if (!rawType.isEnum()) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // other factories.
            return null;
        }
        HashMap map = new HashMap<>();
        Object[] enumConstants = rawType.getEnumConstants();
        Objects.requireNonNull(enumConstants);
        for (Object constant : enumConstants) {
            // Locale.US keeps the lowercasing the same on every device locale. If two constants
            // lowercase to the same key, the later one replaces the earlier.
            map.put(constant.toString().toLowerCase(Locale.US), constant);
        }
        return new com.google.gson.l_2(this, map);
    }
}
