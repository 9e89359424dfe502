// Stand-in for Firebase's ComponentFactory (firebase-components is not served), as named by R8:
// builds a component from the container (hi.b) that holds its dependencies.
package hi;

public interface d_2 {
    Object h(b container);
}
