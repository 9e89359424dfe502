package app.core;

/** The media item an event belongs to. */
public class MediaHolder {
    public Object mediaItem;
}
