package app.attachment;

/** A selection of tracks, some of which may be excluded at a given time. */
public interface Attachment {
    /** The number of tracks. */
    int length();

    /** Whether the track at index is excluded at nowMs (elapsed realtime). */
    boolean isActiveAt(int index, long nowMs);
}
