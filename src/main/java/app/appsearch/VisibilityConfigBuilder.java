/*
 * Builder for VisibilityConfig; it adds no setters and only hands the default instance to the
 * library builder.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class VisibilityConfigBuilder extends GeneratedMessageLite.Builder {
    public VisibilityConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
