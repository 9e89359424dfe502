// Stand-in for a bundled library's function interface (R8 name rh.f_2): maps one value to another.
package rh;

public interface f_2 {
    Object apply_2(Object t);
}
