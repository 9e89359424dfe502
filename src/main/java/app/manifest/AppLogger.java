package app.manifest;

/** A stream source whose manifest can be processed again (e.g. after a time-offset failure). */
public interface AppLogger {
    void refresh(boolean scheduleRefresh);
}
