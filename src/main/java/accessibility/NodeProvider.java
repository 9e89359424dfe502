package accessibility;

/**
 * Marks an object that answers accessibility lookups for a virtual view tree; LegacyHelper
 * forwards the platform's requests to it.
 */
public interface NodeProvider {
}
