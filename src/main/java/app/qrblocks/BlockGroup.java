package app.qrblocks;

/** count blocks of a QR version, each holding dataCodewords data codewords. */
public final class BlockGroup {
    public final int count;
    public final int dataCodewords;

    public BlockGroup(int count, int dataCodewords) {
        this.count = count;
        this.dataCodewords = dataCodewords;
    }
}
