// Stand-in for media3's SubtitleParser.Factory (media3 extractor is not served), as named by R8.
package f5;

public interface g_2 {
}
