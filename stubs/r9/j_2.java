// Stand-in for an image loader's key/encoder provider (R8 name r9.j_2).
package r9;

public interface j_2 {
}
