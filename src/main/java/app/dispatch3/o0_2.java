package app.dispatch3;

/** A media format built by n0_2. */
public final class o0_2 {
    public final String k;
    public final long p;

    public o0_2(n0_2 builder) {
        this.k = builder.k;
        this.p = builder.o;
    }

    /** A builder holding this format's values. */
    public n0_2 a() {
        n0_2 builder = new n0_2();
        builder.k = k;
        builder.o = p;
        return builder;
    }
}
