package m3;

/**
 * Descriptive data of what is playing: title, artist and album.
 */
public final class PlaybackMetadata {
    public static final PlaybackMetadata EMPTY = new PlaybackMetadata(null, null, null);

    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;

    public PlaybackMetadata(CharSequence title, CharSequence artist, CharSequence albumTitle) {
        this.title = title;
        this.artist = artist;
        this.albumTitle = albumTitle;
    }
}
