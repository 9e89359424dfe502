// Stand-in for the Liftoff/Vungle ads SDK: native video options.
package com.vungle.ads;

public class VideoOptions {
    private boolean startMuted = true;

    public void setStartMuted(boolean startMuted) { this.startMuted = startMuted; }
    public boolean getStartMuted() { return startMuted; }
}
