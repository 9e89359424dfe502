// Stand-in for media3's ParsableByteArray (media3 is not served), as named by R8: a is the data.
package p3;

public class k_2 {
    public final byte[] a;

    public k_2(int limit) {
        this.a = new byte[limit];
    }
}
