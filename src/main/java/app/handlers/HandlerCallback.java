package app.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import app.contacts.FilterCallback;
import app.inflater.InflateQueue;
import app.inflater.InflateTask;

import com.pelrenor.app.db.AppContextHolder;

/** Main-thread message callbacks, chosen by kind. */
public final class HandlerCallback implements Handler.Callback {
    public final Object target;
    public final int kind;

    public HandlerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 4: {
                // A finished background inflation of the holder in target. A view that failed to
                // inflate off the main thread is inflated here instead.
                InflateTask task = (InflateTask) msg.obj;
                if (task.view == null) {
                    AppContextHolder holder = (AppContextHolder) target;
                    task.view = ((LayoutInflater) holder.inflater).inflate(task.layoutRes, task.parent, false);
                }
                if (task.callback instanceof FilterCallback) {
                    ((FilterCallback) task.callback).onInflateFinished(task.view, task.layoutRes, task.parent);
                }
                InflateQueue.instance.release(task);
                return true;
            }
            default:
                return false;
        }
    }
}
