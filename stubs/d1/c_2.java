// Stand-in for CameraX's HandlerScheduledExecutorService (R8 name d1.c_2): runs work on a Handler.
package d1;

import android.os.Handler;

import java.util.concurrent.Executor;

public class c_2 implements Executor {
    public final Handler a;

    public c_2(Handler handler) {
        this.a = handler;
    }

    @Override
    public void execute(Runnable command) {
        a.post(command);
    }
}
