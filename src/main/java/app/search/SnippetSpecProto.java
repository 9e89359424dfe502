/*
 * Defines a protobuf-lite message with four snippet settings: a count to snippet, matches per
 * property, a window length and an embedding-match flag. Its static setters mark a field present
 * in bitField0_. Three of them can only write zero or false, which is already the field's Java
 * default, so on a new message their only effect is to set the presence bit.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SnippetSpecProto
    extends
      GeneratedMessageLite {
  // Bits: 1 numToSnippet, 2 numMatchesPerProperty, 4 maxWindowUtf32Length, 8
  // getEmbeddingMatchInfo.
  private int bitField0_;
  public static final int NUM_TO_SNIPPET_FIELD_NUMBER = 1;
  private int numToSnippet_;
  public static final int NUM_MATCHES_PER_PROPERTY_FIELD_NUMBER = 2;
  private int numMatchesPerProperty_;
  public static final int MAX_WINDOW_UTF32_LENGTH_FIELD_NUMBER = 3;
  private int maxWindowUtf32Length_;
  public static final int GET_EMBEDDING_MATCH_INFO_FIELD_NUMBER = 4;
  private boolean getEmbeddingMatchInfo_;

  public static void setNumMatchesPerProperty(SnippetSpecProto message, int numMatchesPerProperty) {
    message.bitField0_ |= 2;
    message.numMatchesPerProperty_ = numMatchesPerProperty;
  }

  public static void setMaxWindowUtf32LengthToZero(SnippetSpecProto message) {
    // For example, on a new message bitField0_ goes from 0 to 4 while maxWindowUtf32Length_ stays
    // 0.
    message.bitField0_ |= 4;
    message.maxWindowUtf32Length_ = 0;
  }

  public static void setGetEmbeddingMatchInfoFalse(SnippetSpecProto message) {
    message.bitField0_ |= 8;
    message.getEmbeddingMatchInfo_ = false;
  }

  public static SnippetSpecBuilder newBuilder() {
    // The cast relies on case 4 of dynamicMethod returning a SnippetSpecBuilder.
    return (SnippetSpecBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setNumToSnippetToZero(SnippetSpecProto message) {
    message.bitField0_ |= 1;
    message.numToSnippet_ = 0;
  }

  // Answers the message runtime's requests, selected by operation index.
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Names in field-number order, with no enum verifiers because every field is an int or a
        // boolean.
        Object[] objects = {
          "bitField0_",
          "numToSnippet_",
          "numMatchesPerProperty_",
          "maxWindowUtf32Length_",
          "getEmbeddingMatchInfo_",
        };
        java.lang.String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new SnippetSpecProto();
      case 4:
        return new SnippetSpecBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        // Checked without the lock first and again under it, so only one parser is built, and the
        // volatile field publishes it to other threads.
        if (parser == null) {
          synchronized (SnippetSpecProto.class) {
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
  private static final SnippetSpecProto DEFAULT_INSTANCE;
  static {
    SnippetSpecProto defaultInstance = new SnippetSpecProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
      SnippetSpecProto.class, defaultInstance);
  }
  private static volatile Parser PARSER;
}
