// Stand-in for AppSearch local storage's search context (R8 name f0.f_2; AppSearch is not served): context and executor.
package f0;

import android.content.Context;

import java.util.concurrent.Executor;

public class f_2 {
    public final Context context;
    public final Executor executor;

    public f_2(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }
}
