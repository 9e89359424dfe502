/*
 * Builder for PermissionList; it adds no setters and only hands the default instance to the
 * library builder.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PermissionsBuilder extends GeneratedMessageLite.Builder {
    public PermissionsBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
