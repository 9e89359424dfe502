/*
 * Holds a one-shot beep player loaded from a raw resource and the system vibrator service. Both
 * are created lazily by initialize, which the constructor calls. If the player reports an error,
 * it is released and rebuilt. close, initialize and onError are synchronized on the instance, so
 * none of them interleave.
 */
package app.scan;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import app.offers.AddressTemplate;

import com.king.zxing.CaptureActivity;
import com.pelrenor.app.R;

import java.io.Closeable;

/**
 * Holds the player for the scan beep and the vibrator service.
 */
public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    public final CaptureActivity activity;
    public Vibrator vibrator;
    public MediaPlayer mediaPlayer;

    public BeepManager(CaptureActivity captureActivity) {
        this.activity = captureActivity;
        this.mediaPlayer = null;
        initialize();
    }

    public final MediaPlayer createPlayer(CaptureActivity activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The descriptor is closed by try-with-resources once setDataSource has run.
            try (AssetFileDescriptor openRawResourceFd = activity.getResources().openRawResourceFd(R.raw.zxl_beep)) {
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            }
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            // prepare runs synchronously; a failure here or in any step above releases the player
            // and returns null, so mediaPlayer can stay null.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception e) {
            // Failures are only logged, and the beep is simply missing.
            Log.w(AddressTemplate.logTag(), Log.getStackTraceString(e));
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public final synchronized void close() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Clearing the field lets a later initialize build a new player.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Log.e(AddressTemplate.logTag(), Log.getStackTraceString(e));
        }
    }

    public final synchronized void initialize() {
        // Only missing pieces are created, so repeated calls keep the existing player and
        // vibrator.
        if (mediaPlayer == null) {
            mediaPlayer = createPlayer(activity);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override  // MediaPlayer.OnErrorListener
    public final synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Rebuilds the player after an error; returning true marks the error as handled.
        close();
        initialize();
        return true;
    }
}
