// Stand-in for AppSearch's AppSearchSchema (R8 name e0.m_2; AppSearch is not served): type, description, properties and parent types.
package e0;

import java.util.ArrayList;

public class m_2 {
    public final String schemaType;
    public final String description;
    public final ArrayList properties;
    public final ArrayList parentTypes;

    public m_2(String schemaType, String description, ArrayList properties, ArrayList parentTypes) {
        this.schemaType = schemaType;
        this.description = description;
        this.properties = properties;
        this.parentTypes = parentTypes;
    }
}
