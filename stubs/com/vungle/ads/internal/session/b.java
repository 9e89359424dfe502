// Stand-in for the Vungle SDK's UnclosedAdDetector file write (R8 name b): stores the text in the file.
package com.vungle.ads.internal.session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class b {
    private b() {}

    public static void a(File file, String content) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("VungleAds", "Failed to write unclosed ads to " + file, e);
        }
    }
}
