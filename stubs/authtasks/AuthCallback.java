// Stand-in for Firebase Auth's reCAPTCHA verification step: no reCAPTCHA service here, so verification fails.
package authtasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

public class AuthCallback implements Continuation<Object, Task<Object>> {
    public final Object owner;
    public final RecaptchaAction action;

    public AuthCallback(Object owner, RecaptchaAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return Tasks.forException(new Exception("reCAPTCHA is not available"));
    }
}
