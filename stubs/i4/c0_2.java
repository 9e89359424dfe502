// Stand-in for media3's TrackOutput (media3 extractor is not served), as named by R8.
package i4;

public interface c0_2 {
}
