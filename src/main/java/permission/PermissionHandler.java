package permission;

/** Hears the outcome of a runtime permission request. */
public interface PermissionHandler {
    void onAllGranted();

    void onDenied(String[] denied);
}
