// Stand-in for ExoPlayer 2's DefaultHttpDataSource.Factory (ExoPlayer is not served), as named by
// R8: a_6 creates a source that reaches nothing and reports the end of input at once.
package bf;

public class t_2 implements k_2 {
    public final int kind;

    public t_2(int kind) {
        this.kind = kind;
    }

    @Override
    public l_2 a_6() {
        return (buffer, offset, length) -> -1;
    }
}
