// Stand-in for the media player's video sink listener (R8-renamed).
package video;

public interface VideoSinkListener {
    void onFirstFrameRendered();

    void onFrameDropped();
}
