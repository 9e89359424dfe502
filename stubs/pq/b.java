// Stand-in for the shaded JSON library's JsonWriter as R8 renamed it (pq.b), over the served Gson writer: e is lenient, g serializeNulls.
package pq;

import java.io.Writer;

public class b extends com.google.gson.stream.JsonWriter {
    public boolean e;
    public boolean g;

    public b(Writer out) {
        super(out);
    }

    /** Puts the e and g flags into effect before a value is written. */
    public void apply() {
        setLenient(e);
        setSerializeNulls(g);
    }
}
