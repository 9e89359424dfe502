// Stand-in for a serialization descriptor (R8 name ot.g_2): a key of the two-level cache.
package ot;

public interface g_2 {
}
