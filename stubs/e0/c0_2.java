// Stand-in for AppSearch's SearchSpec (R8 name e0.c0_2; AppSearch is not served).
package e0;

import java.util.List;

public class c0_2 {
    public final List schemaTypes;
    public final List namespaces;
    public final int termMatchType;
    public final int resultCountPerPage;

    public c0_2(List schemaTypes, List namespaces, int termMatchType, int resultCountPerPage) {
        this.schemaTypes = schemaTypes;
        this.namespaces = namespaces;
        this.termMatchType = termMatchType;
        this.resultCountPerPage = resultCountPerPage;
    }
}
