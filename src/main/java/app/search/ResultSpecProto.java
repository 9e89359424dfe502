/*
 * Defines a protobuf-lite message of result settings: page size, a byte threshold per page, a
 * debug flag, a nested snippet spec, repeated type property masks and result groupings, a grouping
 * type, a joined-children limit and a count to score. Static setters write one field on a given
 * message and set its presence bit in bitField0_. dynamicMethod supplies the layout, builder,
 * default instance and parser.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultSpecProto
    extends
      com.google.protobuf.GeneratedMessageLite {
  private int bitField0_;
  public static final int NUM_PER_PAGE_FIELD_NUMBER = 1;
  // Non-zero defaults: an untouched message, including the default instance, holds 10 per page,
  // Integer.MAX_VALUE bytes per page and 30000 to score, not 0.
  private int numPerPage_ = 10;
  public static final int DEBUG_INFO_FIELD_NUMBER = 2;
  private boolean debugInfo_;
  public static final int SNIPPET_SPEC_FIELD_NUMBER = 3;
  private SnippetSpecProto snippetSpec_;
  public static final int TYPE_PROPERTY_MASKS_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList typePropertyMasks_ = emptyProtobufList();
  public static final int RESULT_GROUPINGS_FIELD_NUMBER = 5;
  private com.google.protobuf.Internal.ProtobufList resultGroupings_ = emptyProtobufList();
  public static final int NUM_TOTAL_BYTES_PER_PAGE_THRESHOLD_FIELD_NUMBER = 6;
  private int numTotalBytesPerPageThreshold_ = Integer.MAX_VALUE;
  public static final int RESULT_GROUP_TYPE_FIELD_NUMBER = 7;
  private int resultGroupType_;
  public static final int MAX_JOINED_CHILDREN_PER_PARENT_TO_RETURN_FIELD_NUMBER = 8;
  private int maxJoinedChildrenPerParentToReturn_;
  public static final int NUM_TO_SCORE_FIELD_NUMBER = 9;
  private int numToScore_ = 30000;

  public static void setSnippetSpec(ResultSpecProto message, SnippetSpecProto snippetSpec) {
    message.snippetSpec_ = snippetSpec;
    // Bit 4 marks snippetSpec as present; the reference is stored as given.
    message.bitField0_ |= 4;
  }

  public static void addTypePropertyMasks(ResultSpecProto message, SchemaTypePaths value) {
    com.google.protobuf.Internal.ProtobufList masks = message.typePropertyMasks_;
    // the shared list is read-only, so take a mutable copy before the first add
    if (!masks.isModifiable()) {
      message.typePropertyMasks_ = mutableCopy(masks);
    }
    // Each call appends, so duplicates accumulate. For example, starting from the shared empty
    // list, the first call copies it and the list then holds one element; a second call reuses
    // that copy.
    message.typePropertyMasks_.add(value);
  }

  public static void setNumTotalBytesPerPageThreshold(ResultSpecProto message, int numTotalBytesPerPageThreshold) {
    // Bit 8 is set even for Integer.MAX_VALUE, which equals the default, so the field still counts
    // as present.
    message.bitField0_ |= 8;
    message.numTotalBytesPerPageThreshold_ = numTotalBytesPerPageThreshold;
  }

  public static void setResultGroupType(ResultSpecProto message, GroupingType value) {
    message.resultGroupType_ = value.number;
    message.bitField0_ |= 0x10;
  }

  public static MessageBuilder newBuilder() {
    // Casts the result of createBuilder, which the runtime obtains from case 4 of dynamicMethod.
    return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setNumPerPage(ResultSpecProto message, int numPerPage) {
    // Bit 1 is set even for 10, the default, so presence and value are tracked separately.
    message.bitField0_ |= 1;
    message.numPerPage_ = numPerPage;
  }

  // Answers the message runtime's requests, selected by operation index.
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Names in field-number order. The two repeated fields are each followed by their element
        // class, and the enum resultGroupType_ is followed by its verifier; the runtime reads
        // these by position.
        Object[] objects = {
          "bitField0_",
          "numPerPage_",
          "debugInfo_",
          "snippetSpec_",
          "typePropertyMasks_",
          SchemaTypePaths.class,
          "resultGroupings_",
          ResultGroupingSpec.class,
          "numTotalBytesPerPageThreshold_",
          "resultGroupType_",
          EnumVerifier.VERIFIER_14,
          "maxJoinedChildrenPerParentToReturn_",
          "numToScore_",
        };
        java.lang.String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ResultSpecProto();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Created lazily and once: the volatile field is read without the lock, then rechecked
        // under the class lock, so concurrent first calls publish a single parser.
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (ResultSpecProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }
  private static final ResultSpecProto DEFAULT_INSTANCE;
  static {
    ResultSpecProto defaultInstance = new ResultSpecProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
      ResultSpecProto.class, defaultInstance);
  }
  private static volatile com.google.protobuf.Parser PARSER;
}
