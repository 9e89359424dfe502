// Stand-in for zxing-android-embedded's raw camera image: its bytes and size.
package imaging;

public class FrameData {
    public final byte[] bytes;
    public final int width;
    public final int height;

    public FrameData(byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }
}
