// Stand-in for ExoPlayer 2's MetadataRenderer (ExoPlayer is not served), as named by R8.
package com.google.android.exoplayer2.metadata;

import android.os.Looper;

public class a_2 implements bd.f_2 {
    public a_2(bd.b0_2 output, Looper outputLooper) {
    }
}
