package app.support;

import java.io.IOException;

/** Creates a codec adapter for a configuration (ExoPlayer's MediaCodecAdapter.Factory). */
public interface CodecAdapterFactory {
   a4.c_2 n(CodecAdapterConfiguration configuration) throws IOException;
}
