// Stand-in for AppSearch's generic document (R8-renamed; AppSearch is not served): wraps its stored form.
package results;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

public class SearchDocument {
    public final GenericDocumentParcel parcel;

    public SearchDocument(GenericDocumentParcel parcel) {
        this.parcel = parcel;
    }
}
