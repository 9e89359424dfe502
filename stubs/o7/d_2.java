// Stand-in for ExoPlayer's AtomicFile (ExoPlayer is not served), as named by R8: b_3 is the base
// file, c its backup; A() starts a write, keeping the old base as backup until the caller deletes it.
package o7;

import java.io.File;
import java.io.IOException;

public final class d_2 {
    public final File b_3;
    public final File c;

    public d_2(File baseFile) {
        this.b_3 = baseFile;
        this.c = new File(baseFile.getPath() + ".bak");
    }

    public p3.a_2 A() throws IOException {
        if (b_3.exists()) {
            if (c.exists()) {
                b_3.delete();
            } else if (!b_3.renameTo(c)) {
                android.util.Log.w("AtomicFile", "Couldn't rename file " + b_3 + " to backup file " + c);
            }
        }
        try {
            return new p3.a_2(b_3);
        } catch (java.io.FileNotFoundException e) {
            File parent = b_3.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw new IOException("Couldn't create " + b_3, e);
            }
            return new p3.a_2(b_3);
        }
    }
}
