// Stand-in for AppSearch's listenable future (R8 name n1.g_2; AppSearch is not served): a plain future task.
package n1;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class g_2 extends FutureTask<Object> {
    public g_2(Callable<Object> callable) {
        super(callable);
    }
}
