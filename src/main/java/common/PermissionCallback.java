package common;

/**
 * Hears the two outcomes of asking the user for the contacts permission from a chat: the user
 * agreed to open the permission request, or stopped without granting it.
 */
public interface PermissionCallback {
    void openPermissionForContact();

    void onStop();
}
