// Stand-in for CameraX's CameraManagerCompat (R8 name v0.r_2; CameraX is not served): wraps the platform camera manager.
package v0;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

public class r_2 {
    public final h_2 a = new h_2();

    /** from(context, handler) */
    public static r_2 a(Context context, Handler handler) {
        r_2 compat = new r_2();
        compat.a.c = context.getSystemService(Context.CAMERA_SERVICE);
        return compat;
    }

    /** getCameraCharacteristicsCompat */
    public Object b(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return ((CameraManager) a.c).getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }
}
