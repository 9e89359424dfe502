// Stand-in for the media player library's subtitle cue and span classes (the player library is not served): plain values with the keys they are bundled under.
package subtitle;

/** Colours a span of subtitle text. */
public class RgbSpan {
    public static final String FIELD_RED = "red";
    public static final String FIELD_GREEN = "green";
    public static final String FIELD_BLUE = "blue";

    public final int red;
    public final int green;
    public final int blue;

    public RgbSpan(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
