// Stand-in for CameraX's Config (R8 name b1.m_2; CameraX is not served): options read by key.
package b1;

public interface m_2 {
    /** The value of an option; throws IllegalArgumentException when it is absent. */
    Object j(Object key);
}
