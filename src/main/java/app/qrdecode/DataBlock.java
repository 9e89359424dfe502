package app.qrdecode;

/** One block of a QR symbol: its codewords, of which the first dataCount are data. */
public final class DataBlock {
    public final int dataCount;
    public final byte[] codewords;

    public DataBlock(int dataCount, byte[] codewords) {
        this.dataCount = dataCount;
        this.codewords = codewords;
    }
}
