/*
 * Defines a protobuf-lite message of startup statistics: latencies, counts, several recovery and
 * restoration cause enums, a data status enum and a nested Status2 message. It declares no
 * accessors. The runtime reads and writes the fields by name through the layout that dynamicMethod
 * returns, and parsing and defaults are served from one shared default instance and a lazily built
 * parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class InitializeStatsProto
    extends
      GeneratedMessageLite {
  // Presence bits that the runtime sets as fields are parsed or assigned; the layout table lists
  // this field first so the runtime can locate it.
  private int bitField0_;
  public static final int LATENCY_MS_FIELD_NUMBER = 1;
  private int latencyMs_;
  public static final int DOCUMENT_STORE_RECOVERY_CAUSE_FIELD_NUMBER = 2;
  private int documentStoreRecoveryCause_;
  public static final int INDEX_RESTORATION_CAUSE_FIELD_NUMBER = 3;
  private int indexRestorationCause_;
  public static final int SCHEMA_STORE_RECOVERY_CAUSE_FIELD_NUMBER = 4;
  private int schemaStoreRecoveryCause_;
  public static final int DOCUMENT_STORE_RECOVERY_LATENCY_MS_FIELD_NUMBER = 5;
  private int documentStoreRecoveryLatencyMs_;
  public static final int INDEX_RESTORATION_LATENCY_MS_FIELD_NUMBER = 6;
  private int indexRestorationLatencyMs_;
  public static final int SCHEMA_STORE_RECOVERY_LATENCY_MS_FIELD_NUMBER = 7;
  private int schemaStoreRecoveryLatencyMs_;
  public static final int DOCUMENT_STORE_DATA_STATUS_FIELD_NUMBER = 8;
  private int documentStoreDataStatus_;
  public static final int NUM_DOCUMENTS_FIELD_NUMBER = 9;
  private int numDocuments_;
  public static final int NUM_SCHEMA_TYPES_FIELD_NUMBER = 10;
  private int numSchemaTypes_;
  public static final int NUM_PREVIOUS_INIT_FAILURES_FIELD_NUMBER = 11;
  private int numPreviousInitFailures_;
  public static final int INTEGER_INDEX_RESTORATION_CAUSE_FIELD_NUMBER = 12;
  private int integerIndexRestorationCause_;
  public static final int QUALIFIED_ID_JOIN_INDEX_RESTORATION_CAUSE_FIELD_NUMBER = 13;
  private int qualifiedIdJoinIndexRestorationCause_;
  public static final int EMBEDDING_INDEX_RESTORATION_CAUSE_FIELD_NUMBER = 14;
  private int embeddingIndexRestorationCause_;
  public static final int INITIALIZE_ICU_DATA_STATUS_FIELD_NUMBER = 15;
  // Held as a message reference rather than an int, so it stays null until the field is set.
  private Status2 initializeIcuDataStatus_;
  public static final int NUM_FAILED_REINDEXED_DOCUMENTS_FIELD_NUMBER = 16;
  private int numFailedReindexedDocuments_;
  // Answers the message runtime's requests, selected by operation index.
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        // The message reports itself initialized in every case, so the memoization request in case
        // 1 has nothing to store and returns null.
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Field names in field-number order, with each enum-typed field immediately followed by
        // its verifier. Adding or moving a field means editing both the name and its verifier in
        // place, or the layout misaligns.
        Object[] objects = {
          "bitField0_",
          "latencyMs_",
          "documentStoreRecoveryCause_",
          EnumVerifier.VERIFIER_4,
          "indexRestorationCause_",
          EnumVerifier.VERIFIER_4,
          "schemaStoreRecoveryCause_",
          EnumVerifier.VERIFIER_4,
          "documentStoreRecoveryLatencyMs_",
          "indexRestorationLatencyMs_",
          "schemaStoreRecoveryLatencyMs_",
          "documentStoreDataStatus_",
          EnumVerifier.VERIFIER_3,
          "numDocuments_",
          "numSchemaTypes_",
          "numPreviousInitFailures_",
          "integerIndexRestorationCause_",
          EnumVerifier.VERIFIER_4,
          "qualifiedIdJoinIndexRestorationCause_",
          EnumVerifier.VERIFIER_4,
          "embeddingIndexRestorationCause_",
          EnumVerifier.VERIFIER_4,
          "initializeIcuDataStatus_",
          "numFailedReindexedDocuments_",
        };
        java.lang.String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        // A new mutable instance, separate from the shared default.
        return new InitializeStatsProto();
      case 4:
        return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        // Created at most once: the volatile read avoids the lock after the first call, and the
        // second read inside the lock keeps racing threads from replacing the parser.
        if (parser == null) {
          synchronized (InitializeStatsProto.class) {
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
  private static final InitializeStatsProto DEFAULT_INSTANCE;
  static {
    // Runs once when the class loads and registers the default instance, so the runtime can look
    // up this class's default.
    InitializeStatsProto defaultInstance = new InitializeStatsProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
      InitializeStatsProto.class, defaultInstance);
  }

  public static InitializeStatsProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;
}
