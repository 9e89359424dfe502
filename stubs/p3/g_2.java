// Stand-in for media3's ListenerSet.Event (R8 name p3.g_2; media3 is not served): an event delivered to one listener.
package p3;

public interface g_2 {
    void invoke(Object listener);
}
