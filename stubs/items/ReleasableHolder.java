// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package items;

/** Holds a resource that must be released when done. */
public class ReleasableHolder {
    public interface Resource {
        void release();
    }

    public final Resource resource;

    public ReleasableHolder(Resource resource) {
        this.resource = resource;
    }
}
