/*
 * Builder whose one operation copies the held message if it is shared, then passes it to
 * Status2.setCodeToInternal.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class InitializeStatsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
  public InitializeStatsBuilder(com.google.protobuf.GeneratedMessageLite instance) {
    super(instance);
  }
  public final void clearInitializeIcuDataStatus() {
    copyOnWrite();
    Status2.setCodeToInternal((Status2) instance);
  }

}
