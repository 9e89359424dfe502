package app.callbacks;

/** Base of small value classes; it keeps the count of values its subclass was built with. */
public class ArrayCounter {
    public final int arity;

    public ArrayCounter(int arity) {
        this.arity = arity;
    }
}
