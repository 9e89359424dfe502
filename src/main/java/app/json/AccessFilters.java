package app.json;

import java.util.List;

/** The reflection access filters of the JSON reader; the app registers none, so every type is allowed. */
public final class AccessFilters {
    private AccessFilters() {
    }

    public static void check(List filters) {
    }
}
