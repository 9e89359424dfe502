package permissions;

import android.app.Activity;

import app.callbacks.ContactUtils;

/**
 * Runtime permission requests of the screens: request asks (or answers at once when everything is
 * held), and each screen's onRequestPermissionsResult hands the answer back with handleResult.
 */
public final class PermissionResultHandler {
    private PermissionResultHandler() {
    }

    public static void request(Activity activity, String[] permissions, Object callback) {
        ContactUtils.requestPermissions(activity, permissions, callback);
    }

    public static void handle(Activity activity, String[] permissions, Object callback) {
        ContactUtils.requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, Object callback) {
        ContactUtils.requestPermissions(activity, permissions, callback);
    }

    public static void handleResult(int requestCode, int[] grantResults) {
        ContactUtils.deliverPermissionResult(requestCode, grantResults);
        // Requests made through permission.PermissionHelper carry its own codes.
        permission.PermissionHelper.handleResult(requestCode, null, grantResults);
    }

    public static void onResult(int requestCode, int[] grantResults) {
        handleResult(requestCode, grantResults);
    }
}
