// Stand-in for a dismiss callback of a swipe-dismissed bar (R8 name gh.h_2): told the dismiss event.
package gh;

public interface h_2 {
    void a(int event);
}
