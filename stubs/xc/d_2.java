// Stand-in for Google datatransport's EventStore (not served), as named by R8.
package xc;

public interface d_2 {
}
