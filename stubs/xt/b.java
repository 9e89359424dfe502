// Stand-in for the audio recorder library's AudioRecord source (R8 name xt.b): the platform recorder,
// its configuration and whether it is pulling audio.
package xt;

import android.media.AudioRecord;

public class b {
    /** The platform recorder. */
    public AudioRecord a;
    /** The recording configuration. */
    public vc.c_2 b;
    /** True while audio is being pulled. */
    public boolean d;
}
