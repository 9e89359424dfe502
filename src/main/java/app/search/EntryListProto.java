/*
 * Defines a protobuf-lite message that holds a repeated list of EntryProto entries, read by count
 * and by index. The runtime drives it through dynamicMethod, which supplies the field layout,
 * fresh instances, a builder, the shared default instance and a lazily created parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class EntryListProto
    extends
      GeneratedMessageLite {
  public static final int ENTRIES_FIELD_NUMBER = 1;
  // Starts as the shared empty list, so a new message reports zero entries without allocating
  // anything.
  private Internal.ProtobufList entries_ = emptyProtobufList();
  public final int getEntryCount() {
    return entries_.size();
  }
  // Casts the raw list element; the index must lie in the range 0 to getEntryCount() - 1.
  public final EntryProto getEntry(int index) {
    return (EntryProto) entries_.get(index);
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
        // Lists the field followed by its element class, so the runtime knows what each list entry
        // decodes to.
        Object[] objects = {
          "entries_",
          EntryProto.class,
        };
        java.lang.String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new EntryListProto();
      case 4:
        return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        // Double-checked creation: the volatile read skips the lock once the parser is set, and
        // the second read inside the lock stops two threads from each building a parser.
        if (parser == null) {
          synchronized (EntryListProto.class) {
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
  private static final EntryListProto DEFAULT_INSTANCE;
  static {
    EntryListProto defaultInstance = new EntryListProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
      EntryListProto.class, defaultInstance);
  }

  public static EntryListProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;
}
