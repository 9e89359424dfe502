// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package bundles;

/** A value rebuilt from a Bundle. */
public interface ParsedResult {
}
