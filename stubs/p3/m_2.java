// Stand-in for media3's Clock (R8 name p3.m_2; media3 is not served): a is the default system clock.
package p3;

public class m_2 {
    public static final m_2 a = new m_2();

    public long elapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
