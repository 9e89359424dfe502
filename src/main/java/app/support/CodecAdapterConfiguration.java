package app.support;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * What a codec adapter is created from (ExoPlayer's MediaCodecAdapter.Configuration): the chosen
 * codec, the format to configure it with, the track's format, the output surface and the crypto
 * session (both null when unused).
 */
public final class CodecAdapterConfiguration {
   /** The decoder picked for the track; a holds its name. */
   public static final class CodecInfo {
      public final String a;

      public CodecInfo(String name) {
         this.a = name;
      }
   }

   public final CodecInfo a;
   public final MediaFormat b;
   public final androidx.media3.common.b c;
   public final Surface d;
   public final MediaCrypto e;

   public CodecAdapterConfiguration(CodecInfo codecInfo, MediaFormat mediaFormat, androidx.media3.common.b format, Surface surface, MediaCrypto crypto) {
      this.a = codecInfo;
      this.b = mediaFormat;
      this.c = format;
      this.d = surface;
      this.e = crypto;
   }
}
