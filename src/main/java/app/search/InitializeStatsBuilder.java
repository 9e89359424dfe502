package app.search;

public final class InitializeStatsBuilder extends
    com.google.android.icing.protobuf.w_2 {
  public InitializeStatsBuilder(com.google.android.icing.protobuf.y_2 instance) {
    super(instance);
  }
  public final void clearInitializeIcuDataStatus() {
    j();
    Status2.setCodeToInternal((Status2) b);
  }

}
