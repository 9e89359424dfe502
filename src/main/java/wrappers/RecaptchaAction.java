package wrappers;

import com.google.android.gms.tasks.Task;

/** An auth call that needs a reCAPTCHA token, run with the token once it is had. */
public interface RecaptchaAction {
    Task<?> runWithToken(String token);
}
