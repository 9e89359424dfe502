/*
 * Builder wrapping a prototype message through GeneratedMessageLite.Builder; NumericMatch passes
 * its default instance here.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NumericMatchTypeBuilder extends GeneratedMessageLite.Builder {
    public NumericMatchTypeBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
