package app.search;

public final class DocumentView
    extends com.google.android.icing.protobuf.w_2 implements
      DocumentOrBuilder {
  public DocumentView(com.google.android.icing.protobuf.y_2 instance) {
    super(instance);
  }
  @Override
  public final String getUri() {
    return ((Document) b).getUri();
  }

  @Override
  public final long getCreationTimestampMs() {
    return ((Document) b).getCreationTimestampMs();
  }

  @Override
  public final long getTtlMs() {
    return ((Document) b).getTtlMs();
  }

  @Override
  public final int getScore() {
    return ((Document) b).getScore();
  }

  @Override
  public final PropertyProto getProperties(int index) {
    return ((Document) b).getProperties(index);
  }

  @Override
  public final String getSchema() {
    return ((Document) b).getSchema();
  }

  @Override
  public final int getPropertiesCount() {
    return ((Document) b).getPropertiesCount();
  }

  @Override
  public final String getNamespace() {
    return ((Document) b).getNamespace();
  }

}
