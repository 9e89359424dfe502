// Stand-in for ExoPlayer's MimeTypes (ExoPlayer is not served), as named by R8: f isImage,
// h isVideo.
package m3;

public final class w_2 {
    public static boolean f(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean h(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
