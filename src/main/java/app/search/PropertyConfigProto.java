/*
 * Defines a protobuf-lite message describing one schema property: its name, description, data
 * type, schema type, cardinality, several nested indexing configs and a scorable type. Static
 * setters write a field on a given message and set its presence bit in bitField0_. Getters turn
 * stored enum numbers back into enums and replace unset nested fields with a default, so readers
 * never get null. dynamicMethod gives the runtime the field layout, new instances, a builder over
 * the default instance and a lazily built parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PropertyConfigProto
    extends
      GeneratedMessageLite {
  // Presence bits used by the setters: 1 propertyName, 2 description, 4 dataType, 8 schemaType,
  // 0x10 cardinality, 0x20 to 0x100 the string, document, integer and joinable configs, 0x200 the
  // embedding config and 0x400 scorableType. Bit order does not follow field numbers; description
  // is field 9 but uses bit 2.
  private int bitField0_;
  public static final int PROPERTY_NAME_FIELD_NUMBER = 1;
  private String propertyName_ = "";
  public final String getPropertyName() {
    return propertyName_;
  }
  public static final int DATA_TYPE_FIELD_NUMBER = 2;
  private int dataType_;
  // Stores the enum's number, not the enum. Whenever forNumber yields null for the stored number,
  // the caller gets DataType.UNKNOWN instead of null; Cardinality and scorableType below fall back
  // the same way.
  public final DataType getDataType() {
    DataType result = DataType.forNumber(dataType_);
    return result == null ? DataType.UNKNOWN : result;
  }
  public static final int SCHEMA_TYPE_FIELD_NUMBER = 3;
  private String schemaType_ = "";
  public final String getSchemaType() {
    return schemaType_;
  }
  public static final int CARDINALITY_FIELD_NUMBER = 4;
  private int cardinality_;
  public final Cardinality getCardinality() {
    Cardinality result = Cardinality.forNumber(cardinality_);
    return result == null ? Cardinality.UNKNOWN : result;
  }
  public static final int STRING_INDEXING_CONFIG_FIELD_NUMBER = 5;
  private TermConfig stringIndexingConfig_;
  // An unset nested config is null internally but reads as TermConfig's default instance, so
  // callers can chain getters without null checks; the getter alone cannot tell unset from
  // set-to-default.
  public final TermConfig getStringIndexingConfig() {
    return stringIndexingConfig_ == null ? TermConfig.getDefaultInstance() : stringIndexingConfig_;
  }
  public static final int DOCUMENT_INDEXING_CONFIG_FIELD_NUMBER = 6;
  private DocumentIndexingConfig documentIndexingConfig_;
  public final DocumentIndexingConfig getDocumentIndexingConfig() {
    return documentIndexingConfig_ == null ? DocumentIndexingConfig.getDefaultInstance() : documentIndexingConfig_;
  }
  public static final int INTEGER_INDEXING_CONFIG_FIELD_NUMBER = 7;
  private NumericMatch integerIndexingConfig_;
  public final NumericMatch getIntegerIndexingConfig() {
    return integerIndexingConfig_ == null ? NumericMatch.getDefaultInstance() : integerIndexingConfig_;
  }
  public static final int JOINABLE_CONFIG_FIELD_NUMBER = 8;
  private JoinSpec2 joinableConfig_;
  public final JoinSpec2 getJoinableConfig() {
    return joinableConfig_ == null ? JoinSpec2.getDefaultInstance() : joinableConfig_;
  }
  public static final int DESCRIPTION_FIELD_NUMBER = 9;
  private String description_ = "";
  public final String getDescription() {
    return description_;
  }
  public static final int EMBEDDING_INDEXING_CONFIG_FIELD_NUMBER = 10;
  private EmbeddingConfig embeddingIndexingConfig_;
  public final EmbeddingConfig getEmbeddingIndexingConfig() {
    // Unlike the other nested getters, the unset case here returns whatever EmbeddingConfig.B()
    // gives.
    return embeddingIndexingConfig_ == null ? EmbeddingConfig.B() : embeddingIndexingConfig_;
  }
  public static final int SCORABLE_TYPE_FIELD_NUMBER = 11;
  private int scorableType_;
  // Named scorableType, but decodes through IndexOptimizeMode.
  public final IndexOptimizeMode getScorableType() {
    IndexOptimizeMode result = IndexOptimizeMode.forNumber(scorableType_);
    return result == null ? IndexOptimizeMode.UNKNOWN : result;
  }

  public static void setDataType(PropertyConfigProto message, DataType value) {
    // Reading value.number throws on a null value before the field or the bit is touched, so a
    // failed call leaves the message unchanged.
    message.dataType_ = value.number;
    message.bitField0_ |= 4;
  }

  public static void setSchemaType(PropertyConfigProto message, String schemaType) {
    // rejects null before anything is written
    schemaType.getClass();
    message.bitField0_ |= 8;
    message.schemaType_ = schemaType;
  }

  public static void setCardinality(PropertyConfigProto message, Cardinality value) {
    message.cardinality_ = value.number;
    message.bitField0_ |= 0x10;
  }

  public static void setStringIndexingConfig(PropertyConfigProto message, TermConfig stringIndexingConfig) {
    // Stores the reference as given, without copying, and sets bit 0x20.
    message.stringIndexingConfig_ = stringIndexingConfig;
    message.bitField0_ |= 0x20;
  }

  public static void setDocumentIndexingConfig(PropertyConfigProto message, DocumentIndexingConfig documentIndexingConfig) {
    message.documentIndexingConfig_ = documentIndexingConfig;
    message.bitField0_ |= 0x40;
  }

  public static void setIntegerIndexingConfig(PropertyConfigProto message, NumericMatch integerIndexingConfig) {
    message.integerIndexingConfig_ = integerIndexingConfig;
    message.bitField0_ |= 0x80;
  }

  public static void setJoinableConfig(PropertyConfigProto message, JoinSpec2 joinableConfig) {
    message.joinableConfig_ = joinableConfig;
    message.bitField0_ |= 0x100;
  }

  public static void setEmbeddingIndexingConfig(PropertyConfigProto message, EmbeddingConfig embeddingIndexingConfig) {
    message.embeddingIndexingConfig_ = embeddingIndexingConfig;
    message.bitField0_ |= 0x200;
  }

  public static void setScorableType(PropertyConfigProto message, IndexOptimizeMode value) {
    message.scorableType_ = value.number;
    message.bitField0_ |= 0x400;
  }

  public static void setPropertyName(PropertyConfigProto message, String propertyName) {
    // rejects null before anything is written
    propertyName.getClass();
    message.bitField0_ |= 1;
    message.propertyName_ = propertyName;
  }

  public static ScoringSpecWrapper newBuilder() {
    // Creates a builder from the shared default instance; the cast matches the builder that case 4
    // of dynamicMethod returns.
    return (ScoringSpecWrapper) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setDescription(PropertyConfigProto message, String description) {
    // rejects null before anything is written
    description.getClass();
    message.bitField0_ |= 2;
    message.description_ = description;
  }

  // Answers the message runtime's requests, selected by operation index.
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        // Always reported initialized, so case 1 has nothing to memoize.
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Names in field-number order, with each enum field (dataType_, cardinality_,
        // scorableType_) followed by its verifier. The runtime pairs entries by position, so any
        // change must keep names and verifiers aligned.
        Object[] objects = {
          "bitField0_",
          "propertyName_",
          "dataType_",
          EnumVerifier.VERIFIER_12,
          "schemaType_",
          "cardinality_",
          EnumVerifier.VERIFIER_11,
          "stringIndexingConfig_",
          "documentIndexingConfig_",
          "integerIndexingConfig_",
          "joinableConfig_",
          "description_",
          "embeddingIndexingConfig_",
          "scorableType_",
          EnumVerifier.VERIFIER_13,
        };
        java.lang.String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new PropertyConfigProto();
      case 4:
        return new ScoringSpecWrapper(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        // The volatile read comes first so later calls skip the lock; the repeat read inside the
        // lock ensures only one parser is ever published.
        if (parser == null) {
          synchronized (PropertyConfigProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }
  private static final PropertyConfigProto DEFAULT_INSTANCE;
  static {
    // Runs at class load, before newBuilder can be called, so DEFAULT_INSTANCE is set whenever
    // newBuilder uses it.
    PropertyConfigProto defaultInstance = new PropertyConfigProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
      PropertyConfigProto.class, defaultInstance);
  }

  private static volatile Parser PARSER;
}
