// Stand-in for CameraX's preview transformation (PreviewView's transform state; CameraX is not served): it only keeps the values set on it.
package app.preview;

import android.graphics.Rect;
import android.util.Size;

public final class PreviewTransformState {
    /** The crop rectangle of the surface. */
    public Rect holder;
    public int rotation;
    public int targetRotation;
    public Size resolution;
    public boolean mirrored;
}
