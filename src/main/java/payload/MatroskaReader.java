package payload;

import android.util.SparseArray;

import java.io.IOException;

import androidx.media3.common.ParserException;

import app.camera.DataSubScreen;

/**
 * Reading state of a Matroska (WebM) file: the track being defined, the block being read, the
 * cue points and the seek entries. The element handlers fill it as elements arrive.
 */
public final class MatroskaReader {
    public final SparseArray<TrackInfo> tracks = new SparseArray<>();
    public final VarintReader pendingScrollToEnd = new VarintReader();
    public final Bytes scratch = new Bytes(4);
    public final Bytes byteBuffer = new Bytes(4);
    public final Bytes blockAdditionalData = new Bytes(0);

    public TrackInfo currentTrack;
    public long timecodeScale = -9223372036854775807L;
    public long segmentContentPosition = -1;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1;
    public long clusterTimecodeUs = -9223372036854775807L;
    public long discardPaddingNs;
    public boolean inCues;
    public DataSubScreen cueTimesUs;
    public DataSubScreen cueClusterPositions;
    public boolean seenClusterPositionForCuePoint;

    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes = new int[1];
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;

    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.a(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    public void assertInCues(int id) throws ParserException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw ParserException.a(null, "Element " + id + " must be in a Cues");
        }
    }

    /** A timecode in timecodeScale units (ns) to microseconds. */
    public long scaleTimecodeToUs(long timecode) throws ParserException {
        if (timecodeScale == -9223372036854775807L) {
            throw ParserException.a(null, "Can't scale timecode prior to timecodeScale being set.");
        }
        return timecode * timecodeScale / 1000;
    }

    /** Makes sure scratch holds at least length bytes of the block, reading what is missing. */
    public void readScratch(media.DataSubScreen input, int length) throws IOException {
        if (scratch.limit >= length) {
            return;
        }
        if (scratch.data.length < length) {
            byte[] bigger = new byte[Math.max(scratch.data.length * 2, length)];
            System.arraycopy(scratch.data, 0, bigger, 0, scratch.limit);
            scratch.data = bigger;
        }
        input.readFully(scratch.data, scratch.limit, length - scratch.limit);
        scratch.limit = length;
    }

    /**
     * Copies one sample of size bytes (after the track's stripped header bytes) to the track's
     * output; the byte count written is returned.
     */
    public int writeSampleData(media.DataSubScreen input, TrackInfo track, int size, boolean partial) throws IOException {
        TrackInfo.SampleOutput out = track.output;
        int written = 0;
        if (track.sampleStrippedBytes != null) {
            out.data.write(track.sampleStrippedBytes, 0, track.sampleStrippedBytes.length);
            written += track.sampleStrippedBytes.length;
        }
        byte[] buffer = new byte[size];
        input.readFully(buffer, 0, size);
        out.data.write(buffer, 0, size);
        return written + size;
    }

    public void commitSampleToOutput(TrackInfo track, long timeUs, int flags, int size, int offset) {
        track.output.samples.add(new long[] {timeUs, flags, size, offset});
    }

    /** A byte buffer with a read position and a filled length. */
    public static final class Bytes {
        public byte[] data;
        public int position;
        public int limit;

        public Bytes(int size) {
            this.data = new byte[size];
            this.limit = size;
        }

        public void reset(int size) {
            if (data.length < size) {
                data = new byte[size];
            }
            position = 0;
            limit = size;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public long readUnsignedInt() {
            long value = ((data[position] & 0xFFL) << 24) | ((data[position + 1] & 0xFFL) << 16)
                    | ((data[position + 2] & 0xFFL) << 8) | (data[position + 3] & 0xFFL);
            position += 4;
            return value;
        }
    }

    /** Reads EBML variable-length integers; lastLength is the byte length of the last one. */
    public static final class VarintReader {
        private final byte[] buffer = new byte[8];
        public int lastLength;

        /**
         * The first byte's leading one bit gives the length (1..maxLength). removeMask drops that
         * bit from the value. -1 at the end of the input when allowEndOfInput.
         */
        public long readUnsignedVarint(media.DataSubScreen input, boolean allowEndOfInput, boolean removeMask, int maxLength) throws IOException {
            if (input.read(buffer, 0, 1) < 0) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new java.io.EOFException();
            }
            int first = buffer[0] & 0xFF;
            int length = 0;
            for (int i = 0; i < 8; i++) {
                if ((first & (0x80 >> i)) != 0) {
                    length = i + 1;
                    break;
                }
            }
            if (length == 0 || length > maxLength) {
                throw ParserException.a(null, "No valid varint length mask found");
            }
            input.readFully(buffer, 1, length - 1);
            lastLength = length;
            long value = removeMask ? (first & ~(0x80 >> (length - 1))) : first;
            for (int i = 1; i < length; i++) {
                value = (value << 8) | (buffer[i] & 0xFF);
            }
            return value;
        }
    }
}
