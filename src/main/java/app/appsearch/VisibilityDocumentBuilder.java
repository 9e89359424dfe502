/*
 * Builder for VisibilityDocument; it adds no setters and only hands the default instance to the
 * library builder.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class VisibilityDocumentBuilder extends GeneratedMessageLite.Builder {
    public VisibilityDocumentBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
