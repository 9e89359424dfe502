// Stand-in for ExoPlayer's DeleteTextSpan (not served), as named by R8: marks text a cue drops.
package we;

public final class a_2 {
}
