package app.camera;

/** An event, delivered to one listener at a time. */
public interface ResultCallback {
    void invoke(Object listener);
}
