// Stand-in for androidx.core.util.Consumer as named by R8 in CameraX code (j2.a_2).
package j2;

public interface a_2 {
    void accept(Object value);
}
