// Stand-in for the media player's video renderer (R8-renamed): the state its sink listener updates.
package video;

public class VideoRenderer {
    public Object outputSurface;
    public VideoEventDispatcher eventDispatcher = new VideoEventDispatcher();
    public boolean firstFrameRendered;
    public int droppedFrames;
    public int consecutiveDroppedFrames;

    public void updateDroppedFrames(int droppedInputBuffers, int droppedDecoderBuffers) {
        droppedFrames += droppedInputBuffers + droppedDecoderBuffers;
        consecutiveDroppedFrames += droppedInputBuffers + droppedDecoderBuffers;
    }
}
