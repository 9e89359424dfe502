// Stand-in for AppSearch's stored-document protocol message (R8-renamed; AppSearch is not served).
package proto;

import java.util.ArrayList;
import java.util.List;

public class DocumentMessage {
    protected String schema = "";
    protected final List<PropertyMessage> properties = new ArrayList<>();

    public String getSchema() { return schema; }
    public int getPropertiesCount() { return properties.size(); }
    public PropertyMessage getProperties(int index) { return properties.get(index); }

    public DocumentMessageBuilder toBuilder() {
        DocumentMessageBuilder builder = new DocumentMessageBuilder();
        builder.schema = schema;
        builder.properties.addAll(properties);
        return builder;
    }
}
