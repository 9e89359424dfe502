// Stand-in for Google datatransport's event metadata pair (not served), as named by R8: a the name, b the value.
package xc;

import java.util.Objects;

public class g_2 {
    public final String a;
    public final String b;

    public g_2(String name, String value) {
        this.a = name;
        this.b = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && Objects.equals(a, ((g_2) o).a) && Objects.equals(b, ((g_2) o).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
