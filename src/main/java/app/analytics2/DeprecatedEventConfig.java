package app.analytics2;

import java.util.List;

/** One event of the fetched settings whose listed parameters are deprecated. */
public final class DeprecatedEventConfig {
    public String eventName;
    public List<String> deprecateParams;
}
