// Stand-in for CameraX's CameraCaptureCallback (R8 name app.callbacks2.e_2; CameraX is not served): the base of capture callbacks, with nothing to report.
package app.callbacks2;

public abstract class e_2 {
}
