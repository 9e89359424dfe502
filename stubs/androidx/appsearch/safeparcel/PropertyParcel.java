// Stand-in for AndroidX AppSearch (not served): one property of a document, with exactly one value slot filled.
package androidx.appsearch.safeparcel;

public final class PropertyParcel {
    private final String propertyName;
    private final String[] stringValues;
    private final long[] longValues;
    private final double[] doubleValues;
    private final boolean[] booleanValues;
    private final byte[][] bytesValues;
    private final GenericDocumentParcel[] documentValues;
    private final Object[] embeddingValues;
    private final Object blobHandleValues;

    public PropertyParcel(String propertyName, String[] stringValues, long[] longValues, double[] doubleValues,
                          boolean[] booleanValues, byte[][] bytesValues, GenericDocumentParcel[] documentValues,
                          Object[] embeddingValues, Object blobHandleValues) {
        this.propertyName = propertyName;
        this.stringValues = stringValues;
        this.longValues = longValues;
        this.doubleValues = doubleValues;
        this.booleanValues = booleanValues;
        this.bytesValues = bytesValues;
        this.documentValues = documentValues;
        this.embeddingValues = embeddingValues;
        this.blobHandleValues = blobHandleValues;
    }

    public String getPropertyName() { return propertyName; }
    public String[] getStringValues() { return stringValues; }
    public long[] getLongValues() { return longValues; }
    public double[] getDoubleValues() { return doubleValues; }
    public boolean[] getBooleanValues() { return booleanValues; }
    public byte[][] getBytesValues() { return bytesValues; }
    public GenericDocumentParcel[] getDocumentValues() { return documentValues; }
    public Object[] getEmbeddingValues() { return embeddingValues; }
    public Object getBlobHandleValues() { return blobHandleValues; }

    /** The filled slot, whatever its type. */
    public Object getValues() {
        if (stringValues != null) return stringValues;
        if (longValues != null) return longValues;
        if (doubleValues != null) return doubleValues;
        if (booleanValues != null) return booleanValues;
        if (bytesValues != null) return bytesValues;
        if (documentValues != null) return documentValues;
        if (embeddingValues != null) return embeddingValues;
        return blobHandleValues;
    }
}
