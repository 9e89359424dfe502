package app.dispatch3;

/** A media format built by FormatBuilder. */
public final class Format {
    public final String k;
    public final long p;

    public Format(FormatBuilder builder) {
        this.k = builder.k;
        this.p = builder.o;
    }

    /** A builder holding this format's values. */
    public FormatBuilder a() {
        FormatBuilder builder = new FormatBuilder();
        builder.k = k;
        builder.o = p;
        return builder;
    }
}
