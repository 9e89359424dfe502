// Stand-in for a media player SDK internal as R8 renamed it (x3.y_2): a is its shared default instance.
package x3;

public final class y_2 {
    public static final y_2 a = new y_2();

    private y_2() {
    }
}
