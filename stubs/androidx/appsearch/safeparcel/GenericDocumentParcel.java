// Stand-in for AndroidX AppSearch (not served): the stored form of a document.
package androidx.appsearch.safeparcel;

import java.util.ArrayList;
import java.util.List;

public final class GenericDocumentParcel {
    private final String namespace;
    private final String id;
    /** The document id as R8 left the field name. */
    public final String b;
    private final String schemaType;
    private final long creationTimestampMillis;
    private final long ttlMillis;
    private final int score;
    private final List<PropertyParcel> properties;
    private final List<String> parentTypes;

    public GenericDocumentParcel(String namespace, String id, String schemaType, long creationTimestampMillis,
                                 long ttlMillis, int score, List<PropertyParcel> properties, List<String> parentTypes) {
        this.namespace = namespace;
        this.id = id;
        this.b = id;
        this.schemaType = schemaType;
        this.creationTimestampMillis = creationTimestampMillis;
        this.ttlMillis = ttlMillis;
        this.score = score;
        this.properties = properties == null ? new ArrayList<>() : properties;
        this.parentTypes = parentTypes;
    }

    public String getNamespace() { return namespace; }
    public String getId() { return id; }
    public String getSchemaType() { return schemaType; }
    public long getCreationTimestampMillis() { return creationTimestampMillis; }
    public long getTtlMillis() { return ttlMillis; }
    public int getScore() { return score; }
    public List<PropertyParcel> getProperties() { return properties; }
    public List<String> getParentTypes() { return parentTypes; }

    public PropertyParcel getProperty(String name) {
        for (PropertyParcel p : properties) if (p.getPropertyName().equals(name)) return p;
        return null;
    }
}
