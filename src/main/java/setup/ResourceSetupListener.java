package setup;

/** Holds a resource while setup work runs; release frees it once the work is over. */
public interface ResourceSetupListener {
    void release();
}
