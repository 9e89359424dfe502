// Stand-in for Play Core's review request task (R8-renamed; Play Core is not served): without a service the request fails.
package playreview;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewException;

public class ReviewRequestTask implements Runnable {
    public final Object owner;
    public final TaskCompletionSource source;
    public final Object next;
    public final int kind;

    public ReviewRequestTask(Object owner, TaskCompletionSource source, Object next, int kind) {
        this.owner = owner;
        this.source = source;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        source.trySetException(new ReviewException(new Status(-1, "Review service is not available")));
    }
}
