package app.support;

import java.io.IOException;

/** Creates a codec adapter for a configuration (ExoPlayer's MediaCodecAdapter.Factory). */
public interface j_2 {
   a4.c_2 n(i_2 configuration) throws IOException;
}
