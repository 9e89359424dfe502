// Stand-in for a dependency-injection provider of the transport runtime (Dagger's Provider), as
// named by R8.
package sc;

public interface b {
    Object get();
}
