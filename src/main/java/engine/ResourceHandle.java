package engine;

/** A loaded resource (bitmap, drawable, ...) held by the image loader until it is recycled. */
public interface ResourceHandle {
    Object get();

    int getSize();

    void recycle();
}
