package eventcallback;

/** Told whether an event was scheduled; null means it was. */
public interface EventResultCallback {
    void onScheduled(Exception error);
}
