// Stand-in for AppSearch's stored-document message builder (R8-renamed; AppSearch is not served).
package proto;

public class DocumentMessageBuilder extends DocumentMessage {
    public DocumentMessageBuilder setSchema(String schema) {
        this.schema = schema;
        return this;
    }

    public DocumentMessageBuilder addProperties(PropertyMessage property) {
        properties.add(property);
        return this;
    }
}
