package app.chain;

/** One item passed along a chain of listeners. */
public class ChainItem {
    public Object value;
}
