package app.util.payload;

/**
 * A resource that is given back for reuse once no one holds it.
 */
public interface RecyclableResource {
    void recycle();
}
