/*
 * Builder wrapping a prototype message through GeneratedMessageLite.Builder; NamespaceDigest hands
 * in its default instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceDigestBuilder extends GeneratedMessageLite.Builder {
    public NamespaceDigestBuilder(final GeneratedMessageLite protoMessage) {
        super(protoMessage);
    }
}
