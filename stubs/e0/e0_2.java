// Stand-in for AppSearch's SetSchemaRequest (R8 name e0.e0_2; AppSearch is not served).
package e0;

import java.util.List;

public class e0_2 {
    public final List schemas;

    public e0_2(List schemas) {
        this.schemas = schemas;
    }
}
