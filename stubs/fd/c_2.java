// Stand-in for ExoPlayer's CryptoInfo (ExoPlayer is not served), as named by R8: i is the
// framework's CryptoInfo.
package fd;

import android.media.MediaCodec;

public class c_2 {
    public final MediaCodec.CryptoInfo i = new MediaCodec.CryptoInfo();
}
