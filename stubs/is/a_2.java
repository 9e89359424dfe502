// Stand-in for Kotlin's Continuation as seen by R8-compiled code (resumeWith takes the boxed result).
package is;

import kotlin.coroutines.CoroutineContext;

public interface a_2 {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
