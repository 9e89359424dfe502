// Stand-in for Firebase's restricted event publisher (firebase-components is not served), as named
// by R8: it publishes nothing.
package hi;

public final class p_2 implements ej.b {
}
