/*
 * Exposes the fields of a Document message through a protobuf-lite builder. Every getter casts the
 * builder's current instance to Document and forwards the call, so reads see whatever message the
 * builder holds at that moment, and nothing here modifies it.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DocumentView
    extends com.google.protobuf.GeneratedMessageLite.Builder implements
      DocumentOrBuilder {
  // The given instance must be a Document, because every getter casts it; any other message type
  // fails with ClassCastException on the first read.
  public DocumentView(com.google.protobuf.GeneratedMessageLite instance) {
    super(instance);
  }
  @Override
  public final String getUri() {
    return ((Document) instance).getUri();
  }

  @Override
  public final long getCreationTimestampMs() {
    return ((Document) instance).getCreationTimestampMs();
  }

  @Override
  public final long getTtlMs() {
    return ((Document) instance).getTtlMs();
  }

  @Override
  public final int getScore() {
    return ((Document) instance).getScore();
  }

  @Override
  public final PropertyProto getProperties(int index) {
    return ((Document) instance).getProperties(index);
  }

  @Override
  public final String getSchema() {
    return ((Document) instance).getSchema();
  }

  @Override
  public final int getPropertiesCount() {
    return ((Document) instance).getPropertiesCount();
  }

  @Override
  public final String getNamespace() {
    return ((Document) instance).getNamespace();
  }

}
