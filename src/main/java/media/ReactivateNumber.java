package media;

import java.util.Arrays;

/**
 * Encryption data of a track: the mode, the key id and the encrypted / clear block pattern.
 */
public final class ReactivateNumber {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public ReactivateNumber(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReactivateNumber)) {
            return false;
        }
        ReactivateNumber that = (ReactivateNumber) other;
        return cryptoMode == that.cryptoMode && encryptedBlocks == that.encryptedBlocks
                && clearBlocks == that.clearBlocks && Arrays.equals(encryptionKey, that.encryptionKey);
    }

    @Override
    public int hashCode() {
        return ((cryptoMode * 31 + Arrays.hashCode(encryptionKey)) * 31 + encryptedBlocks) * 31 + clearBlocks;
    }
}
