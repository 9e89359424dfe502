// Stand-in for zxing-android-embedded's result callback of CaptureManager: it knows its manager.
package scan;

public class ScanTask {
    public final Object holder;

    public ScanTask(Object holder) {
        this.holder = holder;
    }
}
