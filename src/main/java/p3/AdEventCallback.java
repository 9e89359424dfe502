package p3;

/** An ad event, delivered to one listener at a time. */
public interface AdEventCallback {
    void invoke(Object listener);
}
