// Stand-in for CameraX's preview stream state observer (R8 name c4.n_2; CameraX is not served).
package c4;

public class n_2 {
    public final Object cameraInfo;
    public final Object streamState;
    public final Object implementation;

    public n_2(Object cameraInfo, Object streamState, Object implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
