// Stand-in for AppSearch's after-mutation check (R8 name a2.k_2; AppSearch is not served): case 6 asks the session whether to optimize.
package a2;

import androidx.appsearch.exceptions.AppSearchException;

public class k_2 implements Runnable {
    public final int count;
    public final int kind;
    public final Object session;

    public k_2(int count, int kind, Object session) {
        this.count = count;
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        if (kind == 6) {
            try {
                ((f0.l_2) session).a.l(count);
            } catch (AppSearchException ignored) {
                // A failed optimize check changes nothing.
            }
        }
    }
}
