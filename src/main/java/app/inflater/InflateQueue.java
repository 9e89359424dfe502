package app.inflater;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.core.util.Pools;

import com.pelrenor.app.db.AppContextHolder;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * The single background thread that inflates queued rows. Each finished request (its view may be
 * null when inflation failed off the main thread) is sent to the holder's handler.
 */
public final class InflateQueue extends Thread {
    public static final InflateQueue instance;

    static {
        instance = new InflateQueue();
        instance.start();
    }

    public final ArrayBlockingQueue<InflateTask> queue = new ArrayBlockingQueue<>(10);
    public final Pools.SynchronizedPool<InflateTask> requestPool = new Pools.SynchronizedPool<>(10);

    private InflateQueue() {
        super("BackgroundInflater");
        setDaemon(true);
    }

    /** Returns a finished request to the pool. */
    public final void release(InflateTask task) {
        task.reset();
        requestPool.release(task);
    }

    public final void runInner() {
        InflateTask task;
        try {
            task = queue.take();
        } catch (InterruptedException e) {
            Log.w("BackgroundInflater", e);
            return;
        }
        AppContextHolder holder = (AppContextHolder) task.inflater;
        try {
            task.view = ((LayoutInflater) holder.inflater).inflate(task.layoutRes, task.parent, false);
        } catch (RuntimeException e) {
            // Retried on the main thread by the handler.
            Log.w("BackgroundInflater", "Failed to inflate resource in the background! Retrying on the UI thread", e);
        }
        Message.obtain((Handler) holder.handler, 0, task).sendToTarget();
    }

    @Override
    public void run() {
        while (true) {
            runInner();
        }
    }
}
