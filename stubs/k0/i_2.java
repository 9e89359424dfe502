// Stand-in for AppSearch's PropertyConfigParcel (R8 name k0.i_2; AppSearch is not served): a is the property name.
package k0;

public class i_2 {
    public final String a;

    public i_2(String name) {
        this.a = name;
    }

    /** A full property config: name, data type, cardinality and the per-type configs (only the name is kept). */
    public i_2(String name, int dataType, int cardinality, Object schemaType, Object stringConfig, Object documentConfig,
               Object integerConfig, Object joinConfig, String description, Object embeddingConfig, boolean scorable) {
        this(name);
    }
}
