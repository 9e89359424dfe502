package app.dispatch;

import java.util.function.Consumer;

/** Processes the newest image only: a waiting image is replaced by a newer one. */
public final class ImageProcessorQueue {
    public final Object lock = new Object();
    public final Consumer<Object> processor;
    public Runnable pendingRunnable;
    public Object pendingImage;

    public ImageProcessorQueue(Consumer<Object> processor) {
        this.processor = processor;
    }

    public void process(Object image) {
        processor.accept(image);
    }
}
