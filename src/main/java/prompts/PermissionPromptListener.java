package prompts;

/** Hears the answer to a runtime permission request. */
public interface PermissionPromptListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
