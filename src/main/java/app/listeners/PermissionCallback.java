package app.listeners;

/** Answer to a permission request: onStart when granted, onStop when denied. */
public interface PermissionCallback {
    void onStart();

    void onStop();
}
