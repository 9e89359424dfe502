// Stand-in for ExoPlayer 2's ParsableByteArray (ExoPlayer is not served), as named by R8.
package cf;

public class x_2 {
    public byte[] a_data = new byte[0];
    public int b;
    public int c;

    public x_2() {
    }

    public x_2(int limit) {
        a_data = new byte[limit];
        c = limit;
    }

    /** bytesLeft */
    public int a() {
        return c - b;
    }
}
