/*
 * Protobuf-lite builder that wraps the given default instance and adds no methods of its own.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class OptimizeStatsAltBuilder extends GeneratedMessageLite.Builder {
    public OptimizeStatsAltBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
