package emoji;

/** Called for each emoji found while scanning text; returns whether to go on scanning. */
public interface EmojiMatchCallback {
    boolean handleEmoji(CharSequence source, int start, int end, EmojiGlyph glyph);

    Object getResult();
}
