package hooks;

/** Told once the hooked work has completed. */
public interface Hook {
    void onCompleted();
}
