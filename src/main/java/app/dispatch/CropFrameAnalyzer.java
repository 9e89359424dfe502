package app.dispatch;

/** A frame analyser that reads only the crop rectangle of each frame. */
public class CropFrameAnalyzer extends FrameAnalyzer {
}
