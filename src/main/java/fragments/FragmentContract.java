package fragments;

/**
 * Marks an object that is attached to a fragment through a FragmentHolder.
 */
public interface FragmentContract {
}
