/*
 * Builder wrapping a prototype message through GeneratedMessageLite.Builder, with no members of
 * its own.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SchemaStatsBuilder extends GeneratedMessageLite.Builder {
    public SchemaStatsBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
