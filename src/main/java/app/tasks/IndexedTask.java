package app.tasks;

import app.ads2.PhoneCallManager2;

/**
 * The app's deferred tasks, one case per kind (each kind is added with the caller that builds it):
 * 29 the microphone permission is granted: the call manager answers the ringing call from the
 *    number in arg.
 */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final boolean flag;
    public final int kind;

    public IndexedTask(Object target, Object arg, boolean flag, int kind) {
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                ((PhoneCallManager2) target).acceptCall((String) arg);
                return;
            default:
                return;
        }
    }
}
