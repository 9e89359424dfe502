// Stand-in for ExoPlayer 2's DefaultDataSource (ExoPlayer is not served), as named by R8: reads
// through the given base source.
package bf;

import android.content.Context;

import java.io.IOException;

public class s_2 implements l_2 {
    public final Context context;
    public final l_2 base;

    public s_2(Context context, l_2 base) {
        this.context = context;
        this.base = base;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return base.read(buffer, offset, length);
    }
}
