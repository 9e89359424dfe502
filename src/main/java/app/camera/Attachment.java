package app.camera;

import app.dispatch3.SourceInfo;

/**
 * Holds a replaceable source and a timestamp.
 */
public interface Attachment {

    SourceInfo getSource();

    long getTimestamp();

    void setSource(SourceInfo source);
}
