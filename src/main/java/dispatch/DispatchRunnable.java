package dispatch;

import app.extrapoints.ListCallback;

import audio.AudioOutputListener;
import audio.TrackSettings;

import java.util.ArrayList;

/**
 * Results handed back on a handler's thread, chosen by id: 7 tells an audio listener that its
 * track was released; 12 delivers a loaded list to its callback. A null receiver gets nothing.
 */
public final class DispatchRunnable implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (first == null) {
            return;
        }
        if (id == 7) {
            ((AudioOutputListener) first).onAudioTrackReleased((TrackSettings) second);
        } else {
            // The list is copied, since the loader may hand over an unmodifiable one.
            ((ListCallback) first).onResult(new ArrayList<>((java.util.List<?>) second));
        }
    }
}
