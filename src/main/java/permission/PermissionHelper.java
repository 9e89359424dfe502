package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import compat.PermissionCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Asks for runtime permissions and routes the system's answer back to the request's handler.
 */
public final class PermissionHelper {
    public static final ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();

    private PermissionHelper() {
    }

    /** Tells handler at once when every permission is granted; otherwise asks the user. */
    public static void request(Activity activity, String[] permissions, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && PermissionCompat.checkPermission(activity, permission) != 0) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            handler.onAllGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest(handler);
        pendingRequests.add(request);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), request.requestCode);
    }

    /** The system's answer for requestCode; unknown codes are ignored. */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        Iterator<PermissionRequest> it = pendingRequests.iterator();
        while (it.hasNext()) {
            PermissionRequest request = it.next();
            if (request.requestCode != requestCode) {
                continue;
            }
            it.remove();
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0) {
                    denied.add(permissions != null && i < permissions.length ? permissions[i] : "");
                }
            }
            if (denied.isEmpty() && grantResults.length > 0) {
                request.handler.onAllGranted();
            } else {
                request.handler.onDenied(denied.toArray(new String[0]));
            }
            return;
        }
    }
}
