// Stand-in for media3's DeleteTextSpan (not served), as named by R8: marks text a cue drops.
package l5;

public final class a_2 {
}
