// Stand-in for an R8-renamed SDK task (tr.b; its SDK is not served): the stand-in has no work to
// do, so it only releases the latch it was given.
package tr;

import java.util.concurrent.CountDownLatch;

public class b implements Runnable {
    private final CountDownLatch latch;

    public b(int kind, Object request, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
