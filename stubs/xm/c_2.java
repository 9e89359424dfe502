// Stand-in for ExoPlayer's FormatHolder (ExoPlayer is not served), as named by R8.
package xm;

public class c_2 {
    public Object format;
}
