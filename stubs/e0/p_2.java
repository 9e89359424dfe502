// Stand-in for AppSearch's GenericDocument (R8 name e0.p_2; AppSearch is not served): wraps its stored form.
package e0;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

public class p_2 {
    public final GenericDocumentParcel a;

    public p_2(GenericDocumentParcel parcel) {
        this.a = parcel;
    }

    /** The long values of a property (R8 name d); null when the document has no such property. */
    public long[] d(String name) {
        androidx.appsearch.safeparcel.PropertyParcel property = a.getProperty(name);
        return property == null ? null : property.getLongValues();
    }
}
