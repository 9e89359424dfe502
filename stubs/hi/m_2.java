// Stand-in for Firebase's component Deferred (firebase-components is not served), as named by R8.
package hi;

public interface m_2 {
}
