// Stand-in for CameraX's MutableConfig (R8 name b1.z; CameraX is not served): options written by key.
package b1;

public interface z extends m_2 {
    void k(Object key, Object value);
}
