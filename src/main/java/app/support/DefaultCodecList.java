/*
 * Lists the device's media codecs through MediaCodecList, fetching the array once on first use and
 * serving index and count lookups from it. The constructor picks whether the list covers all
 * codecs or only regular ones. Feature queries go straight to the given CodecCapabilities, and
 * every kind branch behaves the same.
 */
package app.support;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import app.scoring.CodecLookup;

public final class DefaultCodecList implements CodecList, CodecLookup {
    /**
     * Null until getCodecInfo or getCodecCount first runs. Later calls reuse the array, so the
     * list reflects the codecs present at that first call.
     */
    public MediaCodecInfo[] codecInfos;
    public final int kind;
    /**
     * Either ALL_CODECS or REGULAR_CODECS, fixed at construction.
     */
    public final int mode;

    /**
     * includeSecure and includeTunneling only choose the mode; neither flag is stored.
     */
    public DefaultCodecList(int kind, boolean includeSecure, boolean includeTunneling) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // All codecs are listed when either flag is set.
                this.mode = (includeSecure || includeTunneling) ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS;
                return;
            default:
                this.mode = (includeSecure || includeTunneling) ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS;
                return;
        }
    }

    @Override // CodecList
    public final MediaCodecInfo getCodecInfo(int index) {
        switch (this.kind) {
            case 0:
                if (this.codecInfos == null) {
                    this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
                }
                // An index outside 0 to getCodecCount()-1 throws ArrayIndexOutOfBoundsException.
                return this.codecInfos[index];
            default:
                if (this.codecInfos == null) {
                    this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
                }
                return this.codecInfos[index];
        }
    }

    @Override // CodecList
    public final int getCodecCount() {
        switch (this.kind) {
            case 0:
                if (this.codecInfos == null) {
                    this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
                }
                return this.codecInfos.length;
            default:
                if (this.codecInfos == null) {
                    this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
                }
                return this.codecInfos.length;
        }
    }

    @Override // CodecList
    public final boolean isSecureDecodingExplicit() {
        switch (this.kind) {
            case 0:
            default:
                // Every kind answers true.
                return true;
        }
    }

    @Override // CodecList
    public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        boolean isFeatureRequired;
        switch (this.kind) {
            case 0:
                // Both branches ask the platform capabilities object directly, with the feature
                // name passed unchanged.
                isFeatureRequired = codecCapabilities.isFeatureRequired(feature);
                break;
            default:
                isFeatureRequired = codecCapabilities.isFeatureRequired(feature);
                break;
        }
        return isFeatureRequired;
    }

    @Override // CodecList
    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        boolean isFeatureSupported;
        switch (this.kind) {
            case 0:
                isFeatureSupported = codecCapabilities.isFeatureSupported(feature);
                break;
            default:
                isFeatureSupported = codecCapabilities.isFeatureSupported(feature);
                break;
        }
        return isFeatureSupported;
    }
}
