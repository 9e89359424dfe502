/*
 * Builder wrapping a prototype message through GeneratedMessageLite.Builder; TypeList passes in
 * its default instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TypeListBuilder extends GeneratedMessageLite.Builder {
    public TypeListBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
