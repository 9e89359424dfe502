// Stand-in for the media player library's subtitle cue and span classes (the player library is not served): plain values with the keys they are bundled under.
package subtitle;

/** Marks a span (such as emphasis marks) without extra values. */
public class MarkerSpan {
}
