// Stand-in for the shaded JSON library's JsonReader as R8 renamed it (pq.a_2), over the served Gson reader: b_3 is lenient, J peeks.
package pq;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends com.google.gson.stream.JsonReader {
    public boolean b_3;

    public a_2(Reader in) {
        super(in);
    }

    /** Peeks the next token, numbered from 1 (10 is the end of the document). */
    public int J() throws IOException {
        setLenient(b_3);
        return peek().ordinal() + 1;
    }
}
