/*
 * Bundles static accessors for platform media, bitmap and ad-measurement types with a callback
 * object that implements several interfaces. The behaviour of invoke depends on the kind given at
 * construction. Only kinds 2 and 5 act on a Player.Listener; every other callback here does
 * nothing or wraps its argument.
 */
package app.ads2;

import android.adservices.measurement.MeasurementManager;
import android.graphics.Bitmap;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

public final class PlayerEventHandler implements AdCompletionListener, rh.f_2, p3.f_2, p3.g_2 {

    public final int kind;

    public PlayerEventHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Unchecked cast that throws ClassCastException when o is not a MeasurementManager. These
     * platform types exist only on newer Android releases, so callers need an API-level check
     * first.
     */
    public static MeasurementManager toMeasurementManager(Object o) {
        return (MeasurementManager) o;
    }

    /**
     * HARDWARE bitmaps live only in graphics memory and cannot have their pixels read or changed
     * directly.
     */
    public static Bitmap.Config hardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }

    public static LogSessionId noneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static MediaMetricsManager toMediaMetricsManager(Object o) {
        return (MediaMetricsManager) o;
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    public static Bitmap.Config rgbaF16Config() {
        return Bitmap.Config.RGBA_F16;
    }

    /**
     * Deliberately empty; this instance ignores these events.
     */
    @Override
    public void a(final Object listener, final m3.k_2 flags) {
    }

    @Override
    public Object apply_2(final Object t) {
        // The cast throws ClassCastException when t is not a p3.m_2.
        return new w3.d_2((p3.m_2) t);
    }

    @Override
    public void showAdComplete() {
    }

    @Override
    public void invoke(final Object t) {
        // Kinds 10 to 25, 27, 28 and all others return without touching t.
        switch (this.kind) {
            case 2: {
                final Player.Listener listener = (Player.Listener) t;
                // Static read that initialises the player class.
                final int ownerInit = v3.p_2.b0;
                // Reports a player error built with type 2, code 1003 and a timeout cause saying
                // release timed out.
                listener.onPlayerError(new ExoPlaybackException(2, new ExoTimeoutException("Player release timed out."), 1003));
                return;
            }
            case 5:
                ((Player.Listener) t).onRenderedFirstFrame();
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                return;
            case 14:
                return;
            case 15:
                return;
            case 16:
                return;
            case 17:
                return;
            case 18:
                return;
            case 19:
                return;
            case 20:
                return;
            case 21:
                return;
            case 22:
                return;
            case 23:
                return;
            case 24:
                return;
            case 25:
                return;
            case 27:
                return;
            case 28:
                return;
            default:
                return;
        }
    }
}
