package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** An emoji font ready for use: its typeface and the metadata list read from the font file. */
public final class EmojiMetadata {
    public final Typeface typeface;
    public final ByteBuffer metadataList;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
