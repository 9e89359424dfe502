// Stand-in for an R8 merged group of SDK runnables (CameraX observers and measurement service
// calls; neither SDK is served). Case 8 hands an upload status to the measurement service, which
// the stand-in does not have.
package b1;

public final class w_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final boolean e;

    public w_2(Object first, Object second, Object third, int caseId) {
        this(first, second, third, false, caseId);
    }

    public w_2(Object first, Object second, Object third, boolean flag, int caseId) {
        this.a = caseId;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = flag;
    }

    @Override
    public void run() {
        switch (a) {
            case 8:
                // The stand-in measurement service keeps no upload statuses.
                return;
            default:
                return;
        }
    }
}
