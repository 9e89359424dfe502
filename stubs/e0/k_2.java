// Stand-in for AppSearch's StringPropertyConfig.Builder (R8 name e0.k_2; AppSearch is not served).
package e0;

public class k_2 {
    public final String name;
    public int cardinality = 2;
    /** Tokenizer type (R8 name e) and indexing type (R8 name d). */
    public int e;
    public int d;

    public k_2(String name) {
        this.name = name;
    }

    /** Sets the cardinality. */
    public k_2 b(int cardinality) {
        this.cardinality = cardinality;
        return this;
    }

    public j_2 a() {
        return new j_2(new k0.i_2(name));
    }
}
