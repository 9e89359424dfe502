// Stand-in for the Liftoff/Vungle ads SDK: its file-backed preferences; the write task stores the map as Java serialization.
package com.vungle.ads.internal.persistence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class FilePreferences {
    private FilePreferences() {}

    /** Writes the values to the file (R8 name of the SDK's save task); failures are ignored like the SDK's. */
    public static void a(File file, Map<?, ?> values) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<>(values));
        } catch (Exception ignored) {
        }
    }
}
