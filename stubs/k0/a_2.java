// Stand-in for AppSearch's GenericDocument builder state (R8 name k0.a_2; AppSearch is not served).
package k0;

import androidx.appsearch.safeparcel.PropertyParcel;
import androidx.collection.ArrayMap;

public class a_2 {
    /** Namespace. */
    public String a;
    /** Id. */
    public String b;
    /** Schema type. */
    public String c;
    /** Creation time in ms, -1 until the first build. */
    public long d;
    /** Time to live in ms. */
    public long e;
    /** Score. */
    public int f;
    /** Properties by name. */
    public ArrayMap<String, PropertyParcel> g;
}
