package app.cuetext;

/** Builds one cue: its text and where it is placed. build() gives an immutable copy. */
public final class TextCueBuilder {
    /** One built cue. */
    public static final class Cue {
        public final CharSequence text;
        public final String align;
        public final float position;
        public final float line;
        public final float size;

        Cue(CharSequence text, String align, float position, float line, float size) {
            this.text = text;
            this.align = align;
            this.position = position;
            this.line = line;
            this.size = size;
        }
    }

    public CharSequence text;
    public String align;
    public float position = -3.4028235E38f;
    public float line = -3.4028235E38f;
    public float size = -3.4028235E38f;

    public Cue build() {
        return new Cue(text == null ? "" : text, align, position, line, size);
    }
}
