package app.qrversion;

import app.qrblocks.BlockGroup;

/** The blocks of one QR version at one error correction level, and the EC codewords of each. */
public final class BlockSet {
    public final int ecPerBlock;
    public final BlockGroup[] blocks;

    public BlockSet(int ecPerBlock, BlockGroup[] blocks) {
        this.ecPerBlock = ecPerBlock;
        this.blocks = blocks;
    }
}
