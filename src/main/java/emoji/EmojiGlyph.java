package emoji;

/** An emoji found in text; the low bits of flags say whether it can be drawn. */
public class EmojiGlyph {
    public int flags;
}
