// Stand-in for Play Core's completion listener of a pending request (R8-renamed; Play Core is not served): the finished source leaves the pending set.
package tasklisteners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playservice.ServiceConnectionManager;

public class SourceCompleteListener implements OnCompleteListener {
    public final int kind;
    public final ServiceConnectionManager connection;
    public final TaskCompletionSource source;

    public SourceCompleteListener(int kind, ServiceConnectionManager connection, TaskCompletionSource source) {
        this.kind = kind;
        this.connection = connection;
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (connection.lock) {
            connection.pendingSources.remove(source);
        }
    }
}
