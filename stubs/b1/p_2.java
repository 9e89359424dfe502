// Stand-in for CameraX's PreviewConfig (R8 name b1.p_2; CameraX is not served): built from a read-only bundle.
package b1;

public class p_2 implements o0_2 {
    public final m_2 config;

    public p_2(m_2 config) {
        this.config = config;
    }
}
