/*
 * ThreadFactory whose kind, fixed at construction, decides how each thread is made. Kinds 0 and 2
 * give named daemon threads, kind 1 defers to a library helper, and any other kind gives a named
 * normal-priority thread.
 */
package app.callbacks;

import com.applovin.impl.communicator.MessagingServiceImpl;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind){
            case 0:
                Thread thread = new Thread(r, "JwtTokenRefreshTimeout");
                thread.setDaemon(true);
                return thread;

            case 1:
                // Kind 1 returns the helper's Thread as is; no name or daemon flag is set here.
                return MessagingServiceImpl.e(r);

            case 2:
                Thread thread2 = new Thread(r, "WebClipboardAutoSignIn");
                thread2.setDaemon(true);
                return thread2;

            default:
                // Any kind other than 0 to 2 lands here. The thread is not marked daemon, so it
                // can keep the JVM alive, and it gets priority 5, the normal level.
                Thread thread0 = new Thread(r, "esim-post-fetch-cache");
                thread0.setPriority(5);
                return thread0;
        }
    }

    public final int kind;
}
