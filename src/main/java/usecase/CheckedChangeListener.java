package usecase;

/**
 * A use case bound to a camera; its name and hash code key its attachment state.
 */
public interface CheckedChangeListener {
    String useCaseName();
}
