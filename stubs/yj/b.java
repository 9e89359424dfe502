// Stand-in for a Dagger factory interface of an R8-named Firebase internal (yj.b); the SDK is not served.
package yj;

public interface b {
    Object get();
}
