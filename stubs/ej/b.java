// Stand-in for Firebase's event Publisher (firebase-components is not served), as named by R8.
package ej;

public interface b {
}
