/*
 * Protobuf-lite builder that starts from whatever default message instance its constructor
 * receives.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class QueryBuilder extends GeneratedMessageLite.Builder {
    public QueryBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
