package index;

/** Told the outcome of a key lookup; the lookup only keeps it. */
public interface Callback {
}
