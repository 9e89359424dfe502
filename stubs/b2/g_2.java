// Stand-in for androidx.core's PathParser.PathDataNode under its R8 name (the library keeps its constructors package-private): one path command and its numbers.
package b2;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class g_2 {
    public final char a;
    public final float[] b;

    public g_2(char type, float[] params) {
        this.a = type;
        this.b = params;
    }

    public g_2(g_2 other) {
        this.a = other.a;
        this.b = other.b.clone();
    }

    /** Applies the commands to path, through the library's path parser. */
    public static void b(g_2[] nodes, Path path) {
        StringBuilder data = new StringBuilder();
        for (g_2 node : nodes) {
            data.append(node.a);
            for (int i = 0; i < node.b.length; i++) {
                if (i > 0) {
                    data.append(',');
                }
                data.append(node.b[i]);
            }
        }
        path.set(PathParser.createPathFromPathData(data.toString()));
    }
}
