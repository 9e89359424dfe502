/*
 * Holds one search document as a protobuf-lite message: namespace, URI, schema, creation time,
 * score, TTL, a repeated list of PropertyProto and a nested TokenLength. Static setters write a
 * field and set its presence bit in bitField0_. The list setters first replace the shared
 * unmodifiable list with a mutable copy. Final getters read the fields back for DocumentOrBuilder
 * callers. dynamicMethod is the one entry the protobuf-lite runtime calls for message info, new
 * instances, a DocumentView builder, the default instance and a lazily made parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Document extends GeneratedMessageLite implements DocumentOrBuilder {
    private TokenLength internalFields_;
    // Presence bits: 0x1 namespace, 0x2 uri, 0x4 schema, 0x8 creation time, 0x10 score, 0x20 TTL.
    // For example, setting namespace and then score leaves 0x11.
    private int bitField0_;
    private long creationTimestampMs_;
    private int score_;
    private long ttlMs_;
    // Starts as the shared empty list from emptyProtobufList, which is not modifiable, so writers
    // must swap in a mutable copy first.
    private Internal.ProtobufList properties_;
    private static final Document DEFAULT_INSTANCE;
    public static final int INTERNAL_FIELDS_FIELD_NUMBER = 9;
    public static final int NAMESPACE_FIELD_NUMBER = 1;
    private String namespace_;
    public static final int PROPERTIES_FIELD_NUMBER = 5;
    public static final int SCHEMA_FIELD_NUMBER = 3;
    public static final int CREATION_TIMESTAMP_MS_FIELD_NUMBER = 4;
    public static final int SCORE_FIELD_NUMBER = 7;
    public static final int TTL_MS_FIELD_NUMBER = 8;
    // Volatile so that a parser built under the class lock in dynamicMethod is seen fully built by
    // other threads.
    private static volatile Parser PARSER;
    public static final int URI_FIELD_NUMBER = 2;
    private String uri_;
    private String schema_;
    
    // String fields start empty rather than null, so getters on a fresh instance return empty
    // strings.
    public Document() {
        this.namespace_ = "";
        this.uri_ = "";
        this.schema_ = "";
        this.properties_ = emptyProtobufList();
    }
    
    public static void setCreationTimestampMs(final Document document, final long creationTimestampMs_) {
        document.bitField0_ |= 0x8;
        document.creationTimestampMs_ = creationTimestampMs_;
    }
    
    public static void setPropertiesAt(final int index, final Document document, final PropertyProto propertyProto) {
        // getClass() acts as a null check: a null document throws NullPointerException before the
        // list is touched.
        document.getClass();
        final Internal.ProtobufList properties_ = document.properties_;
        // Copy-on-write: an unmodifiable list, such as the shared empty one, is replaced by a
        // mutable copy, so the write does not change a list other instances may share.
        if (!properties_.isModifiable()) {
            document.properties_ = GeneratedMessageLite.mutableCopy(properties_);
        }
        // index must be within 0..size-1; set replaces an element and does not grow the list.
        document.properties_.set(index, propertyProto);
    }
    
    public static void addProperties(final Document document, final PropertyProto propertyProto) {
        document.getClass();
        final Internal.ProtobufList properties_ = document.properties_;
        if (!properties_.isModifiable()) {
            document.properties_ = GeneratedMessageLite.mutableCopy(properties_);
        }
        // Appends at the end, so the new property's index equals the getPropertiesCount() value
        // from before the call.
        document.properties_.add(propertyProto);
    }
    
    public static void setScore(final Document document, final int score_) {
        document.bitField0_ |= 0x10;
        document.score_ = score_;
    }
    
    public static void setTtlMs(final Document document, final long ttlMs_) {
        document.bitField0_ |= 0x20;
        document.ttlMs_ = ttlMs_;
    }
    
    public static void setNamespace(final Document document, final String namespace_) {
        document.getClass();
        // Rejects a null namespace with NullPointerException before the presence bit is set, so a
        // failed call leaves the document unchanged.
        namespace_.getClass();
        document.bitField0_ |= 0x1;
        document.namespace_ = namespace_;
    }
    
    public static void setUri(final Document document, final String uri_) {
        document.getClass();
        uri_.getClass();
        document.bitField0_ |= 0x2;
        document.uri_ = uri_;
    }
    
    public static Document getDefaultInstance() {
        return Document.DEFAULT_INSTANCE;
    }
    
    public static DocumentView newBuilder() {
        return (DocumentView) Document.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setSchema(final Document document, final String schema_) {
        document.getClass();
        schema_.getClass();
        document.bitField0_ |= 0x4;
        document.schema_ = schema_;
    }
    
    @Override
    public final String getUri() {
        return this.uri_;
    }
    
    @Override
    public final long getCreationTimestampMs() {
        return this.creationTimestampMs_;
    }
    
    @Override
    public final long getTtlMs() {
        return this.ttlMs_;
    }
    
    @Override
    public final int getScore() {
        return this.score_;
    }
    
    @Override
    public final PropertyProto getProperties(final int index) {
        return (PropertyProto) this.properties_.get(index);
    }
    
    @Override
    public final String getSchema() {
        return this.schema_;
    }
    
    @Override
    public final int getPropertiesCount() {
        return this.properties_.size();
    }
    
    @Override
    public final String getNamespace() {
        return this.namespace_;
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow the runtime's MethodToInvoke order: 0 and 1 handle the memoized
        // initialized flag, 2 message info, 3 a new instance, 4 a builder, 5 the default instance,
        // 6 the parser.
        switch (method.ordinal()) {
            case 0:
                // No required fields, so the message always reports itself initialized (1); case 1
                // has nothing to store and returns null.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names in declared order, with PropertyProto.class right after properties_
                // as the element type of the repeated field. The names must match the declared
                // fields so the runtime can find them.
                final Object[] objects = {"bitField0_", "namespace_", "uri_", "schema_", "creationTimestampMs_", "properties_", PropertyProto.class, "score_", "ttlMs_", "internalFields_"};
                return newMessageInfo(
                        Document.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new Document();
            case 4:
                return new DocumentView(Document.DEFAULT_INSTANCE);
            case 5:
                return Document.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile is read once, and only a null value takes
                // the lock and rechecks, so just one parser is created.
                final Parser parser = Document.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (Document.class) {
                        parser2 = Document.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            Document.PARSER = parser2;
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
        // Registering the default instance lets the runtime find it by class when parsing or
        // building.
        DEFAULT_INSTANCE = new Document();
        GeneratedMessageLite.registerDefaultInstance(Document.class, Document.DEFAULT_INSTANCE);
    }
}
