// Stand-in for AppSearch local storage's session opening (R8 name f0.e_2; AppSearch is not served): no storage here, so it fails.
package f0;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Object> {
    public final Object context;
    public final int kind;

    public e_2(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() throws AppSearchException {
        throw new AppSearchException(2, "AppSearch local storage is not available");
    }
}
