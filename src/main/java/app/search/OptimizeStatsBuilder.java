/*
 * Builder that OptimizeStats hands out; it wraps the given default instance and adds nothing.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class OptimizeStatsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public OptimizeStatsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
