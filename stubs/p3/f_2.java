// Stand-in for media3's ListenerSet.IterationFinishedEvent (R8 name p3.f_2; media3 is not served): told once every listener has seen an event batch, with the events' flags.
package p3;

public interface f_2 {
    void a(Object listener, m3.k_2 flags);
}
