// Stand-in for the old ExoPlayer 2 library (not served): a DASH manifest that stopped updating.
package com.google.android.exoplayer2.source.dash;

import java.io.IOException;

public final class DashManifestStaleException extends IOException {
    public DashManifestStaleException() {}
}
