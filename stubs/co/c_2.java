// Stand-in for Firebase Messaging's image-download task (firebase-messaging is not served), as
// named by R8: case 12 downloads the image and completes the task with it.
package co;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.n_2;

public final class c_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int caseId, Object download, Object source) {
        this.a = caseId;
        this.b = download;
        this.c = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        TaskCompletionSource<Bitmap> source = (TaskCompletionSource<Bitmap>) c;
        try {
            source.setResult(((n_2) b).a());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
