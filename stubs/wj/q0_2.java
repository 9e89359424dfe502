// Stand-in for an R8-named Firebase internal (wj.q0_2) built from its four dependencies; Firebase is not served.
package wj;

import kotlin.coroutines.CoroutineContext;

public class q0_2 {
    public final xh.g_2 app;
    public final kj.d_2 first;
    public final zj.j_2 second;
    public final l_2 third;
    public final CoroutineContext context;

    public q0_2(xh.g_2 app, kj.d_2 first, zj.j_2 second, l_2 third, CoroutineContext context) {
        this.app = app;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }
}
