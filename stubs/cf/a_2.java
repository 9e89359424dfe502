// Stand-in for ExoPlayer 2's FileTypes helpers (ExoPlayer is not served), as named by R8.
package cf;

import android.net.Uri;

public final class a_2 {
    private a_2() {
    }

    /** inferFileTypeFromMimeType: -1 (unknown) for a null or unlisted type. */
    public static int z(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        switch (mimeType) {
            case "audio/mp4":
            case "video/mp4":
                return 8;
            case "audio/mpeg":
                return 7;
            case "audio/wav":
            case "audio/x-wav":
                return 12;
            default:
                return -1;
        }
    }

    /** inferFileTypeFromUri: by the path's extension, -1 when unknown. */
    public static int A(Uri uri) {
        String path = uri == null ? null : uri.getLastPathSegment();
        if (path == null) {
            return -1;
        }
        if (path.endsWith(".mp4") || path.endsWith(".m4a")) {
            return 8;
        }
        if (path.endsWith(".mp3")) {
            return 7;
        }
        if (path.endsWith(".wav")) {
            return 12;
        }
        return -1;
    }

    /** checkState */
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
