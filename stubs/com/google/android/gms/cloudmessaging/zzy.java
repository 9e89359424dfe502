// Stand-in for cloud messaging's direct executor: runs each task on the calling thread.
package com.google.android.gms.cloudmessaging;

import java.util.concurrent.Executor;

public final class zzy implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
