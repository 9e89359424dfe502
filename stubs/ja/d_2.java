// Stand-in for an image loader's registry entry (R8 name ja.d_2): a data class and what serves it.
package ja;

public class d_2 {
    public final Class<?> a;
    public final r9.j_2 b;

    public d_2(Class<?> dataClass, r9.j_2 provider) {
        this.a = dataClass;
        this.b = provider;
    }
}
