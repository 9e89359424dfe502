// Stand-in for an ad SDK's placement callback (R8-renamed; the SDK is not served).
package placements;

public interface PlacementCallback {
}
