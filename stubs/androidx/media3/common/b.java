// Stand-in for androidx.media3.common.Format (R8 name b): the fields the app reads.
package androidx.media3.common;

public class b {
    /** The track's bitrate, used to sort formats. */
    public int i;
    /** The sample MIME type; null when unknown. */
    public String m;
}
