package app.adapters;

/** Holds the object that session open requests are handed to. */
public final class CallbackAdapter {
    public final Object holder;

    public CallbackAdapter(Object holder) {
        this.holder = holder;
    }
}
