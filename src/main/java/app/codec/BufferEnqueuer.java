package app.codec;

import android.os.Bundle;

import app.crypto.CryptoData;

/** Feeds input buffers to a media codec and drives its lifecycle. */
public interface BufferEnqueuer {
    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoData info, long presentationTimeUs, int flags);

    void setParameters(Bundle parameters);

    void flush();

    void shutdown();

    void start();

    void checkForError();
}
