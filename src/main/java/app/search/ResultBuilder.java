/*
 * Generic protobuf-lite builder that passes its message straight to GeneratedMessageLite.Builder
 * and adds no setters.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultBuilder extends GeneratedMessageLite.Builder {
    public ResultBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
