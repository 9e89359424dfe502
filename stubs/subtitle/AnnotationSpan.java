// Stand-in for the media player library's subtitle cue and span classes (the player library is not served): plain values with the keys they are bundled under.
package subtitle;

/** A text annotation (such as ruby text) over a span, and where it goes. */
public class AnnotationSpan {
    public static final String FIELD_VALUE = "value";
    public static final String FIELD_POSITION = "position";

    public final String value;
    public final int position;

    public AnnotationSpan(String value, int position) {
        this.value = value;
        this.position = position;
    }
}
