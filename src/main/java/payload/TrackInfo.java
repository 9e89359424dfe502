package payload;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import media.ReactivateNumber;

/**
 * One track of a Matroska file as read from its TrackEntry, and the samples written for it.
 */
public final class TrackInfo {
    public String codecId;
    public int number;
    public int type;
    public boolean flagDefault = true;
    public boolean flagForced;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public byte[] blockAddIdExtraData;
    public byte[] sampleStrippedBytes;
    public ReactivateNumber cryptoData;
    public byte[] codecPrivate;
    public int width = -1;
    public int height = -1;
    public int bitsPerChannel = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int projectionType = -1;
    public byte[] projectionData;
    public int stereoMode = -1;
    public boolean hasColorInfo;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public long codecDelayNs;
    public long seekPreRollNs;
    /** Where the track's samples go; set when the track is set up for output. */
    public SampleOutput output;

    /** Sample bytes in write order, and one record (time, flags, size, offset) per sample. */
    public static final class SampleOutput {
        public final ByteArrayOutputStream data = new ByteArrayOutputStream();
        public final List<long[]> samples = new ArrayList<>();
    }
}
