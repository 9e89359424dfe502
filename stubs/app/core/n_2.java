// Stand-in for AppSearch's AppSearchSchema.Builder (R8 name app.core.n_2; AppSearch is not served).
package app.core;

import java.util.ArrayList;

public class n_2 {
    public final String schemaType;
    /** Property names added so far (R8 name g). */
    public Object g = new l1.f_2(0);
    /** Properties added so far (R8 name e). */
    public Object e = new ArrayList();
    private boolean built;

    public n_2(String schemaType) {
        this.schemaType = schemaType;
    }

    /** Adds a property. */
    public n_2 a(e0.j_2 property) {
        r();
        String name = property.a.a;
        if (!((l1.f_2) g).add(name)) {
            throw new androidx.appsearch.exceptions.IllegalSchemaException("Property defined more than once: " + name);
        }
        ((ArrayList) e).add(property.a);
        return this;
    }

    /** Copies the lists once built, so a built schema does not change (R8 name r). */
    public void r() {
        if (built) {
            g = new l1.f_2((l1.f_2) g);
            e = new ArrayList((ArrayList) e);
            built = false;
        }
    }

    public e0.m_2 b() {
        built = true;
        return new e0.m_2(schemaType, "", new ArrayList((ArrayList) e), new ArrayList());
    }
}
