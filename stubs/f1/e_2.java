// Stand-in for CameraX's target config option keys (R8 name f1.e_2; CameraX is not served).
package f1;

public final class e_2 {
    /** Target name option. */
    public static final String l9 = "camerax.core.target.name";
    /** Target class option. */
    public static final String m9 = "camerax.core.target.class";

    private e_2() {
    }
}
