package app.qrdecode;

import app.qrblocks.BlockGroup;
import app.qrversion.BlockSet;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

/**
 * A QR code version (1 to 40): its size, alignment pattern centres, codeword count and the block
 * layout for each error correction level (indexed L, M, Q, H). The figures come from the QR
 * library's version table.
 */
public final class QrVersion {
    /** Version information words for versions 7 to 40 (BCH(18,6) codes). */
    private static final int[] VERSION_DECODE_INFO = new int[34];
    private static final QrVersion[] VERSIONS = new QrVersion[40];

    static {
        for (int v = 7; v <= 40; v++) {
            int rem = v;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            VERSION_DECODE_INFO[v - 7] = (v << 12) | rem;
        }
    }

    public final int number;
    public final int totalCodewords;
    public final int[] alignmentCenters;
    public final BlockSet[] ecBlocks;

    private QrVersion(Version version) {
        number = version.getVersionNumber();
        totalCodewords = version.getTotalCodewords();
        alignmentCenters = version.getAlignmentPatternCenters();
        ErrorCorrectionLevel[] levels = {ErrorCorrectionLevel.L, ErrorCorrectionLevel.M,
                ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};
        ecBlocks = new BlockSet[levels.length];
        for (int i = 0; i < levels.length; i++) {
            Version.ECBlocks blocks = version.getECBlocksForLevel(levels[i]);
            Version.ECB[] groups = blocks.getECBlocks();
            BlockGroup[] out = new BlockGroup[groups.length];
            for (int g = 0; g < groups.length; g++) {
                out[g] = new BlockGroup(groups[g].getCount(), groups[g].getDataCodewords());
            }
            ecBlocks[i] = new BlockSet(blocks.getECCodewordsPerBlock(), out);
        }
    }

    public int getDimension() {
        return 17 + 4 * number;
    }

    public static synchronized QrVersion forNumber(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException();
        }
        if (VERSIONS[number - 1] == null) {
            VERSIONS[number - 1] = new QrVersion(Version.getVersionForNumber(number));
        }
        return VERSIONS[number - 1];
    }

    /** The version whose symbol has this many modules per side; throws for a bad size. */
    public static QrVersion forDimension(int dimension) {
        if (dimension % 4 != 1) {
            throw new IllegalArgumentException("Bad QR dimension " + dimension);
        }
        return forNumber((dimension - 17) / 4);
    }

    /**
     * The version whose information word is closest to versionBits, if it differs in at most 3
     * bits; null otherwise.
     */
    public static QrVersion decodeVersionInformation(int versionBits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int i = 0; i < VERSION_DECODE_INFO.length; i++) {
            int target = VERSION_DECODE_INFO[i];
            if (target == versionBits) {
                return forNumber(i + 7);
            }
            int bitsDifference = Integer.bitCount(versionBits ^ target);
            if (bitsDifference < bestDifference) {
                bestVersion = i + 7;
                bestDifference = bitsDifference;
            }
        }
        return bestDifference <= 3 ? forNumber(bestVersion) : null;
    }
}
