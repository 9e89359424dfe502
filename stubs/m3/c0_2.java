// Stand-in for the media player interface (ExoPlayer's Player; ExoPlayer is not served), as named by R8.
package m3;

public interface c0_2 {
}
