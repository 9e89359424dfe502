// Stand-in for an ad SDK's loaded placement (R8-renamed; the SDK is not served).
package placements;

public class LoadedPlacement {
    /** The loaded ad. */
    public Object ad;
}
