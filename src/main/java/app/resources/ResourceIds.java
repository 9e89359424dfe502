package app.resources;

/**
 * Holds a fixed list of resource ids, kept in the order listed.
 */
public abstract class ResourceIds {
    public static final int[] resourceIds = new int[]{
        2130968748,
        2130968765,
        2130969423,
        2130969430
    };
}
