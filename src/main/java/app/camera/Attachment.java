package app.camera;

/**
 * Holds a replaceable source of type S and a timestamp.
 */
public interface Attachment<S> {

    S getSource();

    long getTimestamp();

    void setSource(S source);
}
