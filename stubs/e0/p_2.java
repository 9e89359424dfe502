// Stand-in for AppSearch's GenericDocument (R8 name e0.p_2; AppSearch is not served): wraps its stored form.
package e0;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

public class p_2 {
    public final GenericDocumentParcel a;

    public p_2(GenericDocumentParcel parcel) {
        this.a = parcel;
    }
}
