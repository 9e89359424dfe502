package blocks;

/** The result of decoding one block: the decoded information, if any, and whether the field ended. */
public final class BlockResult {
    public final Object decodedInformation;
    public final boolean finished;
    public final int kind;

    public BlockResult(Object decodedInformation, boolean finished, int kind) {
        this.decodedInformation = decodedInformation;
        this.finished = finished;
        this.kind = kind;
    }
}
