// Stand-in for AppSearch's integer indexing config parcel (R8 name k0.f_2; AppSearch is not served).
package k0;

public class f_2 {
    public final int indexingType;

    public f_2(int indexingType) {
        this.indexingType = indexingType;
    }
}
