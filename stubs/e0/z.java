// Stand-in for AppSearch's SearchResult (R8 name e0.z; AppSearch is not served): the stored document and its wrapper.
package e0;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

public class z {
    public final GenericDocumentParcel a;
    /** The document, made on first use (R8 name e). */
    public p_2 e;

    public z(GenericDocumentParcel document) {
        this.a = document;
    }
}
