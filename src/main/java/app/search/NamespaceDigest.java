/*
 * Pairs a namespace string with a digest held as bytes, as a protobuf-lite message. Static setters
 * store a value and set its presence bit (0x1 digest, 0x2 namespace), and the getters read the
 * fields back. dynamicMethod supplies the runtime with message info, instances, a
 * NamespaceDigestBuilder, the default instance and a lazily built shared parser.
 */
package app.search;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NamespaceDigest extends GeneratedMessageLite {
    // Starts as ByteString.EMPTY, so getDigest on a fresh instance returns empty bytes rather than
    // null.
    private ByteString digest_;
    private int bitField0_;
    private String namespace_;
    private static final NamespaceDigest DEFAULT_INSTANCE;
    public static final int DIGEST_FIELD_NUMBER = 1;
    // Namespace is field 3 but uses presence bit 0x2, so bit position and field number do not line
    // up.
    public static final int NAMESPACE_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    
    public NamespaceDigest() {
        this.digest_ = ByteString.EMPTY;
        this.namespace_ = "";
    }
    
    public static void setNamespace(final NamespaceDigest namespaceDigest, final String namespace_) {
        namespaceDigest.getClass();
        // A null namespace throws NullPointerException before any state changes.
        namespace_.getClass();
        namespaceDigest.bitField0_ |= 0x2;
        namespaceDigest.namespace_ = namespace_;
    }
    
    public static NamespaceDigestBuilder newBuilder() {
        return (NamespaceDigestBuilder) NamespaceDigest.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setDigest(final NamespaceDigest namespaceDigest, final ByteString byteString) {
        namespaceDigest.getClass();
        namespaceDigest.bitField0_ |= 0x1;
        namespaceDigest.digest_ = byteString;
    }
    
    public final ByteString getDigest() {
        return this.digest_;
    }
    
    public final String getNamespace() {
        return this.namespace_;
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Presence-bit field first, then the data fields in order, digest before
                // namespace.
                final Object[] objects = {"bitField0_", "digest_", "namespace_"};
                return newMessageInfo(
                        NamespaceDigest.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new NamespaceDigest();
            case 4:
                return new NamespaceDigestBuilder(NamespaceDigest.DEFAULT_INSTANCE);
            case 5:
                return NamespaceDigest.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER, so at most one parser is made and
                // then reused.
                final Parser parser = NamespaceDigest.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (NamespaceDigest.class) {
                        parser2 = NamespaceDigest.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            NamespaceDigest.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    static {
        DEFAULT_INSTANCE = new NamespaceDigest();
        GeneratedMessageLite.registerDefaultInstance(NamespaceDigest.class, NamespaceDigest.DEFAULT_INSTANCE);
    }
}
