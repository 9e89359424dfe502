// Stand-in for an R8-renamed JSON encoder (cj.e_2): writes a value as JSON to a writer.
package cj;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class e_2 {
    public final JsonWriter b;

    public e_2(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
    }

    /** Writes one value: null, a number, a boolean, or anything else as its text. */
    public e_2 h(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else {
            b.value(String.valueOf(value));
        }
        return this;
    }

    /** Finishes the document. */
    public void j() throws IOException {
        b.flush();
    }
}
