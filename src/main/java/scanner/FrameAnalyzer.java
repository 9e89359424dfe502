package scanner;

import java.util.function.Consumer;

/** Hands each analysed camera frame to the scanner's frame listener. */
public final class FrameAnalyzer {
    public final ScannerController scanner;

    public FrameAnalyzer(ScannerController scanner) {
        this.scanner = scanner;
    }

    public void analyze(Object frame) {
        Consumer<Object> listener = scanner.frameListener;
        if (listener != null) {
            listener.accept(frame);
        }
    }
}
