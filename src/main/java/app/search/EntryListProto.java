package app.search;

public final class EntryListProto
    extends
      com.google.android.icing.protobuf.y_2 {
  public static final int ENTRIES_FIELD_NUMBER = 1;
  private com.google.android.icing.protobuf.i0 entries_ = com.google.android.icing.protobuf.d1_2.d;
  public final int getEntryCount() {
    return entries_.size();
  }
  public final EntryProto getEntry(int index) {
    return (EntryProto) entries_.get(index);
  }

  // Answers the message runtime's requests, selected by operation index.
  @Override
  public final Object m(
      int method) {
    switch (searchActive.MethodToInvoke.ordinal(method)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {
          "entries_",
          EntryProto.class,
        };
        java.lang.String info = "";
        return new com.google.android.icing.protobuf.e1_2(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new EntryListProto();
      case 4:
        return new OptimizeStatsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        com.google.android.icing.protobuf.a1_2 parser = PARSER;
        if (parser == null) {
          synchronized (EntryListProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.android.icing.protobuf.x_2();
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
    com.google.android.icing.protobuf.y_2.w(
      EntryListProto.class, defaultInstance);
  }

  public static EntryListProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.android.icing.protobuf.a1_2 PARSER;
}
