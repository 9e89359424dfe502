/*
 * Builder for NamespaceStatus, created by its newBuilder through dynamicMethod around the shared
 * default instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceStatusBuilder extends GeneratedMessageLite.Builder {
    public NamespaceStatusBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
