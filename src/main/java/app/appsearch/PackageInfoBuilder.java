/*
 * Builder for PackageIdentity; it adds no setters and only hands the default instance to the
 * library builder.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PackageInfoBuilder extends GeneratedMessageLite.Builder {
    public PackageInfoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
