// Stand-in for Google datatransport's Priority (not served), as named by R8.
package nc;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
