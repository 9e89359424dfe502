// Stand-in for media3's DefaultExtractorInput (media3 extractor is not served), as named by R8.
package i4;

public class i_2 {
    public final s3.f_2 a;
    /** Read position. */
    public long d;
    public final long e;
    /** Peek position relative to the read position. */
    public int f;

    public i_2(s3.f_2 reader, long position, long length) {
        this.a = reader;
        this.d = position;
        this.e = length;
    }
    /** readFully: fills target from the reader; false only at a clean end of input when allowed. */
    public boolean b(byte[] target, int offset, int length, boolean allowEndOfInput) throws java.io.IOException {
        int done = 0;
        while (done < length) {
            int n = a.read(target, offset + done, length - done);
            if (n < 0) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new java.io.EOFException();
            }
            done += n;
        }
        d += length;
        return true;
    }
}
