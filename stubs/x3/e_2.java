// Stand-in for a media player SDK internal as R8 renamed it (x3.e_2): c is its shared default instance.
package x3;

public final class e_2 {
    public static final e_2 c = new e_2();

    private e_2() {
    }
}
