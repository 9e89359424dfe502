// Stand-in for AppSearch local storage's next-page step (R8 name f0.i_2; AppSearch is not served): every page is empty.
package f0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class i_2 implements Callable<Object> {
    public final Object results;
    public final int kind;

    public i_2(Object results, int kind) {
        this.results = results;
        this.kind = kind;
    }

    @Override
    public Object call() {
        List page = new ArrayList();
        return page;
    }
}
