// Stand-in for ExoPlayer's CameraMotionRenderer (ExoPlayer is not served), as named by R8.
package ef;

public class b implements bd.f_2 {
}
