// Stand-in for Kotlin's continuation wrapper with a context, as named by R8.
package hs;

import kotlin.coroutines.CoroutineContext;

public final class e_2 implements is.a_2 {
    public final is.a_2 completion;
    public final CoroutineContext context;

    public e_2(is.a_2 completion, CoroutineContext context) {
        this.completion = completion;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        completion.resumeWith(result);
    }
}
