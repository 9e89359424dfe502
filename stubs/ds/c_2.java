// Stand-in for Kotlin's DeepRecursiveScopeImpl, as named by R8: a the pending block, b its argument,
// c the continuation to resume (the scope itself at the start, null once done), d the pending result.
package ds;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;

public final class c_2 extends b implements is.a_2 {
    public Function3<Object, Object, Object, Object> a;
    public Object b;
    public is.a_2 c;
    public Object d;

    public c_2(Object initial) {
        this.d = initial;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    /** The whole computation is done: its result is kept and nothing is left to resume. */
    @Override
    public void resumeWith(Object result) {
        this.c = null;
        this.d = result;
    }
}
