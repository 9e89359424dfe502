package holders;

/** Three values cached together (for example a time stamp, a snapshot and the item it describes). */
public final class CachedTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public CachedTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
