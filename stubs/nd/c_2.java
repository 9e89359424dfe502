// Stand-in for ExoPlayer's MatroskaExtractor (R8 name nd.c_2; ExoPlayer is not served): the parsing state its element handlers use.
package nd;

import android.util.SparseArray;

import java.io.IOException;

public class c_2 {
    /** Reads EBML variable-length integers. */
    public static class VarintReader {
        /** Length in bytes of the last integer read. */
        public int c;

        public long b(hd.l_2 input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
            byte[] first = new byte[1];
            input.readFully(first, 0, 1);
            int firstByte = first[0] & 0xFF;
            int length = 0;
            for (int i = 0; i < maximumAllowedLength; i++) {
                if ((firstByte & (0x80 >> i)) != 0) {
                    length = i + 1;
                    break;
                }
            }
            if (length == 0) {
                c = 0;
                return -1;
            }
            long value = removeLengthMask ? firstByte & ~(0x80 >> (length - 1)) : firstByte;
            byte[] rest = new byte[length - 1];
            input.readFully(rest, 0, length - 1);
            for (byte b : rest) {
                value = (value << 8) | (b & 0xFF);
            }
            c = length;
            return value;
        }
    }

    /** A byte buffer with a read position. */
    public static class Buffer {
        public byte[] a;
        public int position;

        public Buffer(int size) {
            a = new byte[size];
        }

        /** Resets to at least the given size, position 0. */
        public void D(int size) {
            if (a.length < size) {
                a = new byte[size];
            }
            position = 0;
        }

        public void G(int position) {
            this.position = position;
        }

        /** Reads an unsigned 32-bit big-endian value. */
        public long w() {
            long value = ((a[position] & 0xFFL) << 24) | ((a[position + 1] & 0xFFL) << 16)
                    | ((a[position + 2] & 0xFFL) << 8) | (a[position + 3] & 0xFFL);
            position += 4;
            return value;
        }
    }

    /** A growable list of longs. */
    public static class LongList {
        public long[] values = new long[8];
        public int size;

        public void a(long value) {
            if (size == values.length) {
                values = java.util.Arrays.copyOf(values, size * 2);
            }
            values[size++] = value;
        }
    }

    public final VarintReader b = new VarintReader();
    public final SparseArray<Object> c = new SparseArray<>();
    public final Buffer g = new Buffer(4);
    public final Buffer i = new Buffer(4);
    public final Buffer n = new Buffer(0);
    public final LongList C = new LongList();
    public final LongList D = new LongList();
    public b u;
    public int[] L;
    public int G;
    public int J;
    public int K;
    public int M;
    public int N;
    public int O;
    public int P;
    public int w;
    public long B;
    public long H;
    public long I;
    public long q;
    public long r;
    public long x;
    public long R;
    public boolean E;
    public boolean Q;
    /** Timecode scale in nanoseconds per unit. */
    public long timecodeScale = 1000000L;

    /** Reads the block header up to the given length. */
    public void f(hd.l_2 input, int requiredLength) throws IOException {
        if (g.position >= requiredLength) {
            return;
        }
        if (g.a.length < requiredLength) {
            g.a = java.util.Arrays.copyOf(g.a, Math.max(g.a.length * 2, requiredLength));
        }
        input.readFully(g.a, g.position, requiredLength - g.position);
        g.position = requiredLength;
    }

    /** Scales a timecode to microseconds. */
    public long k(long timecode) {
        return timecode * timecodeScale / 1000;
    }

    /** Reads one sample of the given size and returns its size; nothing is written anywhere here. */
    public int l(hd.l_2 input, b track, int size, boolean isBlockGroup) throws IOException {
        input.q(size);
        return size;
    }

    /** Emits a sample's metadata; the stand-in has no outputs. */
    public void d(b track, long timeUs, int flags, int size, int offset) {
    }

    /** Checks that a track entry is open. */
    public void c(int id) throws com.google.android.exoplayer2.ParserException {
        if (u == null) {
            throw com.google.android.exoplayer2.ParserException.a("Element " + id + " must be in a TrackEntry", null);
        }
    }

    /** Checks that the cues are being read. */
    public void b(int id) {
    }
}
