package app.cues;

import app.cuetext.TextCueBuilder;

/** A subtitle cue as read: its text and the settings of its settings line. */
public final class CueInfo {
    public CharSequence text;
    public String align;
    public float position = -3.4028235E38f;
    public float line = -3.4028235E38f;
    public float size = -3.4028235E38f;

    public TextCueBuilder toBuilder() {
        TextCueBuilder builder = new TextCueBuilder();
        builder.text = text;
        builder.align = align;
        builder.position = position;
        builder.line = line;
        builder.size = size;
        return builder;
    }
}
