package app.crypto;

import android.media.MediaCodec;

/** Encryption data of one sample, with the platform form a codec takes. */
public final class CryptoData {
    public final MediaCodec.CryptoInfo frameworkInfo = new MediaCodec.CryptoInfo();
}
