// Stand-in for AppSearch local storage's put-documents step (R8 name f0.k_2; AppSearch is not served): nothing is stored.
package f0;

import java.util.List;
import java.util.concurrent.Callable;

public class k_2 implements Callable<Object> {
    public final Object session;
    public final List documents;
    public final List takenDocuments;
    public final int kind;

    public k_2(Object session, List documents, List takenDocuments, int kind) {
        this.session = session;
        this.documents = documents;
        this.takenDocuments = takenDocuments;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}
