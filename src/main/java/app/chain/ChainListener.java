package app.chain;

/** Receives the items of a chain. */
public interface ChainListener {
    void onItem(ChainItem item);
}
