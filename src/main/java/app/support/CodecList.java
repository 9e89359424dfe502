/*
 * Abstracts enumeration of media codecs and their feature flags, so callers can query codecs by
 * index and count.
 */
package app.support;

import android.media.MediaCodecInfo;

public interface CodecList {
    MediaCodecInfo getCodecInfo(int index);

    int getCodecCount();

    boolean isSecureDecodingExplicit();

    boolean isFeatureRequired(String s, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureSupported(String s, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

}
