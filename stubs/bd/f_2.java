// Stand-in for ExoPlayer's Renderer (ExoPlayer is not served), as named by R8: the stand-in
// renderers render nothing.
package bd;

public interface f_2 {
}
