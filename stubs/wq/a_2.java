// Stand-in for a dependency-injection provider interface (R8 name wq.a_2): supplies an instance.
package wq;

public interface a_2 {
    Object get();
}
