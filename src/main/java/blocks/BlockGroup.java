package blocks;

/**
 * count error-correction blocks of one symbol size, each holding size data codewords; kind tells
 * which table the group belongs to.
 */
public final class BlockGroup {
    public final int count;
    public final int size;
    public final int kind;

    public BlockGroup(int count, int size, int kind) {
        this.count = count;
        this.size = size;
        this.kind = kind;
    }
}
