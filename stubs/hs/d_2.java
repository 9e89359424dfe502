// Stand-in for Kotlin's restricted continuation wrapper (empty context), as named by R8.
package hs;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class d_2 implements is.a_2 {
    public final is.a_2 completion;

    public d_2(is.a_2 completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        completion.resumeWith(result);
    }
}
