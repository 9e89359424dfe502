// Stand-in for media3's SeekMap.Unseekable (R8 name i4.q_2; media3 is not served).
package i4;

public class q_2 implements w_2 {
    private final long durationUs;

    public q_2(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long f() {
        return durationUs;
    }

    @Override
    public boolean e() {
        return false;
    }
}
