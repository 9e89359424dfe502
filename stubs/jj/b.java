// Stand-in for Firebase's component Provider (firebase-components is not served), as named by R8.
package jj;

public interface b {
    Object get();
}
