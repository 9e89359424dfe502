// Stand-in for Firebase Auth's reCAPTCHA config step: no reCAPTCHA config can be fetched here, so it fails.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecaptchaConfigContinuation implements Continuation<Object, Task<Object>> {
    public final Object owner;
    public final String key;

    public RecaptchaConfigContinuation(Object owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return Tasks.forException(new Exception("reCAPTCHA config is not available"));
    }
}
