/*
 * Builder for PersistRequest, made by newBuilder through dynamicMethod from the default instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PersistRequestBuilder extends GeneratedMessageLite.Builder {
    public PersistRequestBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
