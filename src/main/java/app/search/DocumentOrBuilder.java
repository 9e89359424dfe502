/*
 * Read accessors for a document's fields, implemented by Document; getProperties takes an index
 * below getPropertiesCount().
 */
package app.search;

public interface DocumentOrBuilder {
    String getUri();
    
    long getCreationTimestampMs();
    
    long getTtlMs();
    
    int getScore();
    
    PropertyProto getProperties(final int p0);
    
    String getSchema();
    
    int getPropertiesCount();
    
    String getNamespace();
}
