package app.sound;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/** Plays the ringtone of an incoming call, one at a time. */
public final class Ringer {
    private static final Ringer INSTANCE = new Ringer();

    public Ringtone ringtone;

    private Ringer() {
    }

    public static Ringer getInstance() {
        return INSTANCE;
    }

    /** Starts the default ringtone unless one is already playing. */
    public static synchronized void start(Context context) {
        Ringer ringer = INSTANCE;
        if (ringer.ringtone != null && ringer.ringtone.isPlaying()) {
            return;
        }
        ringer.ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringer.ringtone != null) {
            ringer.ringtone.play();
        }
    }

    /** Stops the ringtone if one is playing. */
    public static synchronized void stop() {
        Ringer ringer = INSTANCE;
        if (ringer.ringtone != null) {
            ringer.ringtone.stop();
            ringer.ringtone = null;
        }
    }
}
