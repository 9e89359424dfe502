// Stand-in for the old ExoPlayer 2 library (not served): a DRM session's provisioning callback
// (R8 name a_2). b(error) ends provisioning; a null error means it succeeded.
package com.google.android.exoplayer2.drm;

public class a_2 {
    public boolean provisioned;
    public Exception error;

    public void b(Exception error) {
        this.error = error;
        this.provisioned = error == null;
    }
}
