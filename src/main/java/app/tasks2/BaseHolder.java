/*
 * Shared base for small adapter objects that pair an int kind with an untyped target and
 * reinterpret either the target or the instance itself by cast, depending on the role a subclass
 * plays. Player methods cast this to v3.p_2 and drive its timeline, state and handler; enqueue
 * treats target as a bounded ArrayDeque; list methods treat it as a List; callback methods forward
 * to a target of type mh.a_2. The int constructor picks the target type from kind, so callers must
 * use methods matching the kind they built with, or the casts throw ClassCastException.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.pelrenor.app.db.SolneToDao;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseHolder implements ContactUsSendListener, m3.c0_2, mh.a_2, o7.f_2, y9.s_2 {
    /**
     * Set once in a constructor; toString treats 6 specially and the int constructor treats 8 and
     * 9 specially.
     */
    public final int kind;
    /**
     * Its real type depends on the role, and methods cast it without checking.
     */
    public Object target;

    public BaseHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This and the next four accessors each throw NullPointerException when called, because
     * throwing null does so; a subclass needing any of them must override it.
     */
    @Override
    public zzgu getLogger() {
        throw null;
    }

    @Override
    public zzhz getStorage() {
        throw null;
    }

    @Override
    public zzae getAnalytics() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    public abstract String getTemplateName();

    public abstract void bind(SolneToDao dao);

    /**
     * Records which template the subclass reports under the compat template key; a null name is
     * stored as is.
     */
    public void addCompatTemplate(Bundle bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName());
    }

    /**
     * When the item list p is non-empty, increments counter C, calls M with the count, rebuilds a
     * timeline from p and shuffle order G, resolves a new period position, and publishes the
     * result through V.
     */
    public void flushPendingUpdates() {
        boolean z;
        v3.p_2 player = (v3.p_2) this;
        player.X();
        ArrayList mediaItems = player.p;
        int size = mediaItems.size();
        // min always equals size, since an int size never exceeds Integer.MAX_VALUE; size 3 gives
        // min 3.
        int min = Math.min(Integer.MAX_VALUE, size);
        if (size > 0 && min != 0) {
            v3.g0_2 playbackInfo = player.Y;
            int windowIndex = player.A(playbackInfo);
            long currentPositionInternal = player.q(playbackInfo);
            m3.g0_2 timeline = playbackInfo.a;
            int size1 = mediaItems.size();
            player.C++;
            player.M(min);
            v3.k0_2 shuffledTimeline = new v3.k0_2(mediaItems, player.G);
            Pair periodPosition;
            // If either timeline is empty, H resolves the position directly; when the old one had
            // items and the new one is empty, index -1 and the sentinel position are passed
            // instead of the current ones.
            if (timeline.p() || shuffledTimeline.p()) {
                if (!timeline.p() && shuffledTimeline.p()) {
                    z = true;
                } else {
                    z = false;
                }
                periodPosition = player.H(shuffledTimeline, z ? -1 : windowIndex, z ? -9223372036854775807L : currentPositionInternal);
            } else {
                // Both timelines have items: the old period's uid is looked up in the new
                // timeline; if b returns -1, G searches for a following window whose default
                // position k is used, and with none the same -1 and sentinel pair as above.
                periodPosition = timeline.i((m3.f0_2) player.target, player.o, windowIndex, p3.q_2.D(currentPositionInternal));
                Object obj = periodPosition.first;
                if (shuffledTimeline.b(obj) == -1) {
                    int subsequentWindowIndex = v3.t_2.G((m3.f0_2) player.target, player.o, 0, false, obj, timeline, shuffledTimeline);
                    if (subsequentWindowIndex != -1) {
                        m3.f0_2 window = (m3.f0_2) player.target;
                        shuffledTimeline.m(subsequentWindowIndex, window, 0L);
                        periodPosition = player.H(shuffledTimeline, subsequentWindowIndex, p3.q_2.L(window.k));
                    } else {
                        periodPosition = player.H(shuffledTimeline, -1, -9223372036854775807L);
                    }
                }
            }
            v3.g0_2 newPlaybackInfo = player.G(playbackInfo, shuffledTimeline, periodPosition);
            int i = newPlaybackInfo.e;
            // Moves to state 4 when the state is not already 1 or 4, min equals size1 (the list
            // size read before M), and the old window index is no longer below the new window
            // count o; for example index 2 against an empty timeline.
            if (!(i == 1 || i == 4) && min > 0 && min == size1 && windowIndex >= newPlaybackInfo.a.o()) {
                newPlaybackInfo = newPlaybackInfo.f(4);
            }
            c4.z0_2 shuffleOrder = player.G;
            p3.o_2 handler = player.l.h;
            p3.n_2 message = p3.o_2.b();
            // Message 20 carries 0, min and the shuffle order to the handler of l, and b is called
            // on it before V updates listeners.
            message.a = handler.a.obtainMessage(20, 0, min, shuffleOrder);
            message.b();
            // The third argument is true only when the new period uid differs from the one in the
            // current Y.
            player.V(newPlaybackInfo, 0, !newPlaybackInfo.b.a.equals(player.Y.b.a), 4, player.y(newPlaybackInfo), -1);
        }
    }

    /**
     * True only when D returns 3, C returns true and, after X, field n of Y is 0; X runs only if
     * the first two checks pass.
     */
    public boolean isPlayingReady() {
        v3.p_2 player = (v3.p_2) this;
        if (player.D() == 3 && player.C()) {
            player.X();
            if (player.Y.n == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Once the deque holds 20 items the event is dropped without error, matching the capacity the
     * kind 8 constructor sets.
     */
    public void enqueue(v9.h_2 event) {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(event);
        }
    }

    /**
     * Re-seeks to the current window t at position 0; nothing happens when t returns -1 or the
     * index is at or past the window count of a non-empty timeline.
     */
    public void seekWindow() {
        v3.p_2 player = (v3.p_2) this;
        int currentWindowIndex = player.t();
        player.X();
        if (currentWindowIndex != -1) {
            p3.b.d(currentWindowIndex >= 0);
            m3.g0_2 timeline = player.Y.a;
            if (timeline.p() || currentWindowIndex < timeline.o()) {
                w3.d_2 listenerSet = player.r;
                // Skipped while flag i is set; the first pass sets it and queues the listener
                // event with code 2.
                if (!listenerSet.i) {
                    w3.a_2 token = listenerSet.b();
                    listenerSet.i = true;
                    listenerSet.h(token, -1, new w3.c_2(2));
                }
                player.C++;
                // When F is false, state 3, or state 4 with a non-empty timeline, drops to state 2
                // before the new position is computed, and message 3 sends the timeline, index and
                // position to the handler.
                if (!player.F()) {
                    v3.g0_2 playerState = player.Y;
                    int i = playerState.e;
                    if (i == 3 || (i == 4 && !timeline.p())) {
                        playerState = player.Y.f(2);
                    }
                    int currentWindowIndex2 = player.t();
                    v3.g0_2 updatedState = player.G(playerState, timeline, player.H(timeline, currentWindowIndex, 0L));
                    long positionMs = p3.q_2.D(0L);
                    player.l.h.a(3, new v3.s_2(timeline, currentWindowIndex, positionMs)).b();
                    player.V(updatedState, 0, true, 1, player.y(updatedState), currentWindowIndex2);
                    return;
                }
                // With F true, the seek is only logged, and an update with d(1) is posted through
                // the executor j of k.a.
                p3.b.t("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                androidx.recyclerview.widget.s0_2 update = new androidx.recyclerview.widget.s0_2(player.Y);
                update.d(1);
                v3.p_2 exoPlayer = player.k.a;
                exoPlayer.j.c(new tr.b(23, exoPlayer, update));
            }
        }
    }

    /**
     * The target must be a zzic, as the zzic constructor ensures; its field g passes through
     * zzic.m before m is called on it.
     */
    public void drainLogs() {
        zzhz zzhz = ((zzic) this.target).g;
        zzic.m(zzhz);
        zzhz.m();
    }

    @Override
    public y9.r_2 n(y9.x_2 registry) {
        // Ignores the registry and wraps the target in a new y9.d_2 with tag 2 on each call.
        return new y9.d_2((y9.a0_2) this.target, 2);
    }

    /**
     * A target not implementing mh.a_2 makes this and the next two forwards throw
     * ClassCastException.
     */
    @Override
    public void onError(Bundle bundle) {
        ((mh.a_2) this.target).onError(bundle);
    }

    @Override
    public void onShown(Bundle bundle) {
        ((mh.a_2) this.target).onShown(bundle);
    }

    @Override
    public void onDismissed(Bundle bundle) {
        ((mh.a_2) this.target).onDismissed(bundle);
    }

    @Override
    public String toString() {
        // Only kind 6 prints its list, so [a, b] gives values=[a, b] and an empty list gives an
        // empty string.
        if (this.kind != 6) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        List list = (List) this.target;
        if (!list.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(list.toArray()));
        }
        return sb.toString();
    }

    @Override
    public List w() {
        // Returns the target list itself, so changes a caller makes affect this holder.
        return (List) this.target;
    }

    @Override
    public boolean x() {
        List list = (List) this.target;
        // Two or more elements always give false, whatever c returns.
        return list.isEmpty() || (list.size() == 1 && ((v7.a_2) list.get(0)).c());
    }

    /**
     * Kind 0 holder; Preconditions.h is called on the zzic before it is stored.
     */
    public BaseHolder(zzic zzic) {
        this.kind = 0;
        Preconditions.h(zzic);
        this.target = zzic;
    }

    public BaseHolder(int i) {
        this.kind = i;
        // Kind 8 gets the 20-slot deque enqueue relies on, kind 9 leaves target null, and any
        // other kind gets a fresh m3.f0_2, the type the player methods cast target to.
        switch (i) {
            case 8:
                char[] chars = oa.l_2.a;
                this.target = new ArrayDeque(20);
                return;
            case 9:
                return;
            default:
                this.target = new m3.f0_2();
                return;
        }
    }
}
